// Stand-in for the native embedded TTS engine of the speech synthesizer SDK, which does not load here.
// It keeps engine handles with their dictionary, options, domain model and params, and for each synthesis
// hands the data listener silent 16 kHz 16-bit PCM, 100 ms per text byte.
package com.didi.speechsynthesizer.data;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tts.engine.DataCallback;

public final class EmbeddedSynthesizerEngine {
    public static final int VERSION = 1;
    public static final int ERR_BAD_HANDLE = -1;
    public static final int ERR_SDK_BASE = 2000;
    private static final int PCM_BYTES_PER_TEXT_BYTE = 3200;

    /** handle -> {dict, options, model, "param<type>" -> value}. */
    private static final Map<Long, Map<String, Object>> engines = new HashMap<>();
    private static long nextHandle = 1;
    private static volatile DataCallback dataListener;

    private EmbeddedSynthesizerEngine() {
    }

    public static int getVersion() {
        return VERSION;
    }

    public static int convertEngineErrorToSDKError(int engineErrorCode) {
        return engineErrorCode == 0 ? 0 : ERR_SDK_BASE + Math.abs(engineErrorCode);
    }

    public static synchronized int ddTTSEngineInit(byte[] dict, byte[] options, long[] handle) {
        if (handle == null || handle.length == 0) {
            return ERR_BAD_HANDLE;
        }
        Map<String, Object> engine = new HashMap<>();
        engine.put("dict", text(dict));
        engine.put("options", text(options));
        handle[0] = nextHandle++;
        engines.put(handle[0], engine);
        return 0;
    }

    public static synchronized int ddTTSEngineUninit(long handle) {
        return engines.remove(handle) != null ? 0 : ERR_BAD_HANDLE;
    }

    public static int ddDoMaininit(String modelPath, long handle) {
        return put(handle, "model", modelPath);
    }

    public static int ddDoMainUninit(long handle) {
        return put(handle, "model", null);
    }

    public static int refresh(long handle, String model) {
        return put(handle, "model", model);
    }

    public static int ddTTSSetParam(long handle, int type, long value) {
        return put(handle, "param" + type, value);
    }

    public static void setOnNewDataListener(DataCallback listener) {
        dataListener = listener;
    }

    public static int ddTTSSynthesis(long handle, byte[] text, int length, int flag) {
        synchronized (EmbeddedSynthesizerEngine.class) {
            if (!engines.containsKey(handle)) {
                return ERR_BAD_HANDLE;
            }
        }
        DataCallback listener = dataListener;
        if (listener != null) {
            byte[] pcm = new byte[length * PCM_BYTES_PER_TEXT_BYTE];
            listener.onData(pcm, pcm.length);
        }
        return 0;
    }

    /** "name:size" of the model file, or null when it is missing. */
    public static String getModelConfig(String modelPath) {
        File f = new File(modelPath);
        return f.isFile() ? f.getName() + ":" + f.length() : null;
    }

    /** 0 when the model file exists and is readable. */
    public static int checkModelMd5(String modelPath) {
        File f = new File(modelPath);
        return f.isFile() && f.canRead() ? 0 : ERR_BAD_HANDLE;
    }

    private static synchronized int put(long handle, String key, Object value) {
        Map<String, Object> engine = engines.get(handle);
        if (engine == null) {
            return ERR_BAD_HANDLE;
        }
        engine.put(key, value);
        return 0;
    }

    private static String text(byte[] nulTerminated) {
        int n = 0;
        while (n < nulTerminated.length && nulTerminated[n] != 0) {
            n++;
        }
        return new String(nulTerminated, 0, n, StandardCharsets.UTF_8);
    }
}
