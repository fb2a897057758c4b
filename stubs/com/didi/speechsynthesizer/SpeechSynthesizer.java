// Stand-in for the embedded (offline) speech synthesizer SDK, whose native engine does not load here.
// It keeps its params, plays one task at a time (a task lasts MS_PER_CHAR per character, timed on the main
// looper), answers ERR_NO_MODEL until both model paths are set and ERR_ENGINE_BUSY while a task plays, and
// reports start/finish to the task's listener.
package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int ERR_ENGINE_BUSY = 2003;
    public static final int ERR_EMPTY_TEXT = 2004;
    public static final int ERR_RELEASED = 2005;
    public static final int ERR_NO_MODEL = 2006;
    public static final long MS_PER_CHAR = 200;

    private final Map<String, Object> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SpeechSynthesizerListener defaultListener;
    private Runnable finish;
    private boolean released;
    /** What the last accepted task plays: its text, prefixed "domain:" for the domain voice. */
    public static volatile String lastPlayed;

    private SpeechSynthesizer(SpeechSynthesizerListener listener) {
        this.defaultListener = listener;
    }

    public static SpeechSynthesizer newInstance(int type, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public synchronized void setParam(String key, String value) {
        params.put(key, value);
    }

    public synchronized void setParam(String key, int value) {
        params.put(key, value);
    }

    /** 0 once both model paths are set, else ERR_NO_MODEL. */
    public synchronized int initEngine() {
        for (String key : SpeechConstants.MODEL_PARAMS) {
            Object path = params.get(key);
            if (path == null || TextUtils.isEmpty(path.toString())) {
                return ERR_NO_MODEL;
            }
        }
        return 0;
    }

    public synchronized boolean isPlaying() {
        return finish != null;
    }

    public int synthesizeAndSpeak(String text, boolean speak, SpeechSynthesizerListener listener) {
        return play(text, "", listener);
    }

    public int synthesizeDomainVoice(String text, String domainParams, SpeechSynthesizerListener listener) {
        return play(text, "domain:", listener);
    }

    private synchronized int play(String text, String voice, SpeechSynthesizerListener listener) {
        if (released) {
            return ERR_RELEASED;
        }
        if (initEngine() != 0) {
            return ERR_NO_MODEL;
        }
        if (TextUtils.isEmpty(text)) {
            return ERR_EMPTY_TEXT;
        }
        if (finish != null) {
            return ERR_ENGINE_BUSY;
        }
        final SpeechSynthesizerListener taskListener = listener != null ? listener : defaultListener;
        lastPlayed = voice + text;
        finish = () -> {
            synchronized (SpeechSynthesizer.this) {
                finish = null;
            }
            taskListener.onSpeechFinish();
        };
        handler.postDelayed(finish, text.length() * MS_PER_CHAR);
        taskListener.onSpeechStart();
        return 0;
    }

    /** Stops the task that plays; it reports no finish. */
    public synchronized void cancel() {
        if (finish != null) {
            handler.removeCallbacks(finish);
            finish = null;
        }
    }

    public synchronized void releaseSynthesizer() {
        cancel();
        released = true;
    }
}
