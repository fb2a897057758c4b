package com.didi.flp.utils;

import android.util.Log;

import fusion.LogInterface;

/** Log of the fused-location library: goes to the sink set through setLogger, else to logcat. */
public class LogUtils {
    public static volatile LogInterface mLogInterface;

    public static void log(String msg) {
        LogInterface sink = mLogInterface;
        if (sink != null) {
            sink.log(msg);
        } else {
            Log.i("FLP", msg);
        }
    }
}
