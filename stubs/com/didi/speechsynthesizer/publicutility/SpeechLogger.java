// Stand-in for the embedded speech synthesizer SDK: its debug log, to logcat.
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

public final class SpeechLogger {
    private SpeechLogger() {
    }

    public static void logD(String msg) {
        Log.d("SpeechSynthesizer", msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
