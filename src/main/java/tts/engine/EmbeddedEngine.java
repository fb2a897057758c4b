/*
 * Implements the synthesis engine contract by forwarding each call to static methods of
 * EmbeddedSynthesizerEngine, so an instance keeps no state of its own beyond constants. Text for
 * synthesis is encoded with the GBK charset. Strings for initialization are turned into
 * zero-terminated byte arrays. The sample rate and model type are fixed values. A static helper
 * can rewrite input text with a remotely delivered bad-case list when a feature toggle allows it.
 */
package tts.engine;

import android.text.TextUtils;

import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import text.BadCaseRules;

import java.io.UnsupportedEncodingException;

/**
 * 端上合成引擎实现
 */

public class EmbeddedEngine implements SynthEngine {
    /**
     * Charset returned by getEncodeFormat, which synthesize uses to turn text into bytes.
     */
    public static final String FORMAT = "gbk";

    // 开关打开且下发了bad case列表时，按列表处理文本
    public static String applyBadCaseFilter(String text) {
        String badCaseKey = "Android_tts_badcase_171115_share_toggle";
        SpeechLogger.logD("badCastKey = " + badCaseKey);
        IToggle toggle = Apollo.getToggle(badCaseKey);
        // Text comes back unchanged when the toggle is off or when the list parameter is absent or
        // empty, because getParam then returns the "" default. Only a non-empty list reaches
        // BadCaseRules.filter.
        if (toggle.allow()) {
            String badCaseList = toggle.getExperiment().getParam("mandarinBadCaseList", "");
            if (!TextUtils.isEmpty(badCaseList)) {
                return BadCaseRules.filter(badCaseList, text);
            }
        }

        return text;
    }

    @Override
    public String getVersion() {
        // The engine version is converted with String.valueOf and logged under the model type as
        // tag.
        String version = String.valueOf(EmbeddedSynthesizerEngine.getVersion());
        SpeechLogger.logD(getModelType(), "当前版本:" + version);
        return version;
    }

    @Override
    public String getEncodeFormat() {
        return FORMAT;
    }

    @Override
    public int convertErrorCode(int engineErrorCode) {
        return EmbeddedSynthesizerEngine.convertEngineErrorToSDKError(engineErrorCode);
    }

    @Override
    public int refresh(long engineHandle, String curModel, String newModel) {
        return EmbeddedSynthesizerEngine.refresh(engineHandle, curModel);
    }

    @Override
    public int initEngine(String dictLangFile, String optionsStr, String inputModelPath, long[] vEngineHandle, String engineType) {
        // The dictionary and option strings are sent as zero-terminated byte arrays from
        // toNullTerminatedBytes. vEngineHandle is passed through as-is.
        return EmbeddedSynthesizerEngine.ddTTSEngineInit(toNullTerminatedBytes(dictLangFile),
                toNullTerminatedBytes(optionsStr),
                vEngineHandle);
    }

    @Override
    public void setOnNewDataListener(DataCallback listener) {
        EmbeddedSynthesizerEngine.setOnNewDataListener(listener);
    }

    @Override
    public int doMainUninit(long engineHandle) {
        return EmbeddedSynthesizerEngine.ddDoMainUninit(engineHandle);
    }

    @Override
    public String getModelConfig(String inputModelPath) {
        return EmbeddedSynthesizerEngine.getModelConfig(inputModelPath);
    }

    @Override
    public int doMainInit(String inputModelPath, long engineHandle) {
        return EmbeddedSynthesizerEngine.ddDoMaininit(inputModelPath, engineHandle);
    }

    @Override
    public int synthesize(long engineHandle, String text, int flag) throws UnsupportedEncodingException {
        // The length argument is the byte count of the encoded text, not its character count. For
        // example, "你好ab" is 2 GBK bytes per Chinese character plus 1 per ASCII letter, which
        // gives 6. An unsupported charset name raises UnsupportedEncodingException.
        return EmbeddedSynthesizerEngine.ddTTSSynthesis(engineHandle,
                text.getBytes(getEncodeFormat()),
                text.getBytes(getEncodeFormat()).length, flag);
    }

    @Override
    public int setTtsParam(long engineHandle, int type, long value) {
        return EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle, type, value);
    }

    public final byte[] toNullTerminatedBytes(String param) {
        // A null argument is treated as an empty string, so it yields the one-byte array {0}. This
        // step uses the platform default charset, not FORMAT.
        byte[] paramBytes = ((param == null) ? "" : param).getBytes();
        byte[] termBytes = {0};
        // One extra slot holds the terminator. For example, "ab" gives a 3-byte array with 0 at
        // index 2.
        byte[] result = new byte[paramBytes.length + 1];
        System.arraycopy(paramBytes, 0, result, 0, paramBytes.length);
        System.arraycopy(termBytes, 0, result, paramBytes.length, 1);
        return result;
    }

    @Override
    public String getModelType() {
        // Fixed model type, which getVersion also uses as its log tag.
        return "tts_hts";
    }

    @Override
    public int uninitEngine(long engineHandle) {
        return EmbeddedSynthesizerEngine.ddTTSEngineUninit(engineHandle);
    }

    @Override
    public int getSampleRate() {
        // A fixed 16 kHz, whatever model path was given to init.
        return 16000;
    }

    @Override
    public int checkModelMd5(String modelCkPath) {
        return EmbeddedSynthesizerEngine.checkModelMd5(modelCkPath);
    }
}
