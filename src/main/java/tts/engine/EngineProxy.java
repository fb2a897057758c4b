/*
 * Routes every SynthEngine call to whichever engine the volatile embeddedEngine field holds at
 * that moment, and logs a label together with that engine before forwarding. One shared instance
 * is reached through getInstance. The nested holder class creates it when that class is first
 * initialized, which is on the first getInstance call. Both engine fields start as the same
 * EmbeddedEngine, so every call reaches that engine until embeddedEngine is reassigned.
 */
package tts.engine;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.UnsupportedEncodingException;

/**
 * 端上合成引擎的代理实现，将调用转发给当前使用的引擎。
 */

public class EngineProxy implements SynthEngine {
    /**
     * Default engine. embeddedEngine initially points at this same object.
     */
    public SynthEngine fallbackEngine = new EmbeddedEngine();
    /**
     * Volatile, so a reassignment made on one thread is seen by calls on other threads. Each
     * forwarding method reads it once, through selectEngine.
     */
    public volatile SynthEngine embeddedEngine = fallbackEngine;

    public static EngineProxy getInstance() {
        return ProxyHolder.instance;
    }

    public static class ProxyHolder {
        /**
         * JVM class-initialization locking ensures this runs once, even if getInstance is first
         * called from several threads at the same time.
         */
        public static final EngineProxy instance = new EngineProxy();
    }

    public EngineProxy() {
    }

    @Override
    public String getVersion() {
        return selectEngine("getVersion").getVersion();
    }

    /**
     * The label only appears in the log line. Several labels use the engine-level call name, such
     * as ddTTSSynthesis, rather than the proxy method's name.
     */
    public final SynthEngine selectEngine(String methodName) {
        SpeechLogger.logD(methodName + " --> current embedded engine:" + embeddedEngine);
        return embeddedEngine;
    }

    @Override
    public String getEncodeFormat() {
        return selectEngine("getEncodeFormat").getEncodeFormat();
    }

    @Override
    public int convertErrorCode(int engineErrorCode) {
        return selectEngine("convertEngineErrorToSDKError")
                .convertErrorCode(engineErrorCode);
    }

    @Override
    public int refresh(long engineHandle, String curModel, String newModel) {
        return selectEngine("refresh")
                .refresh(engineHandle, curModel, newModel);
    }

    @Override
    public int initEngine(String dictLangFile, String optionsStr, String inputModelPath, long[] vEngineHandle, String engineType) {
        return selectEngine("ddTTSEngineInitConfig")
                .initEngine(dictLangFile, optionsStr, inputModelPath, vEngineHandle, engineType);
    }

    @Override
    public void setOnNewDataListener(DataCallback listener) {
        selectEngine("setOnNewDataListener").setOnNewDataListener(listener);
    }

    /**
     * Logs the requested model type beside the type the current engine reports.
     */
    public boolean isModelTypeChanged(String newModelType) {
        SpeechLogger.logD("embedded engine modelType:" + newModelType + ", last modelType:" + embeddedEngine.getModelType());
        return false;
    }

    @Override
    public int doMainUninit(long engineHandle) {
        return selectEngine("ddDoMainUninit").doMainUninit(engineHandle);
    }

    @Override
    public String getModelConfig(String inputModelPath) {
        return selectEngine("getModelConfig").getModelConfig(inputModelPath);
    }

    @Override
    public int doMainInit(String inputModelPath, long engineHandle) {
        return selectEngine("ddDoMaininit").doMainInit(inputModelPath, engineHandle);
    }

    @Override
    public int synthesize(long engineHandle, String text, int mode) throws UnsupportedEncodingException {
        // The engine is chosen once per call, so if the field is swapped mid-call, this synthesis
        // still runs on the engine that was read first.
        return selectEngine("ddTTSSynthesis").synthesize(engineHandle, text, mode);
    }

    @Override
    public int setTtsParam(long engineHandle, int param, long value) {
        return selectEngine("ddTTSSetParam").setTtsParam(engineHandle, param, value);
    }

    @Override
    public String getModelType() {
        return selectEngine("getModelType").getModelType();
    }

    @Override
    public int uninitEngine(long engineHandle) {
        return selectEngine("ddTTSEngineUninit").uninitEngine(engineHandle);
    }

    @Override
    public int getSampleRate() {
        return selectEngine("getSampleRateInHz").getSampleRate();
    }

    @Override
    public int checkModelMd5(String modelCkPath) {
        return selectEngine("checkModelMd5").checkModelMd5(modelCkPath);
    }
}
