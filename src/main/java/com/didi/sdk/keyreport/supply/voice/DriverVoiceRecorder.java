/*
 * Drives an AudioSource through one record cycle and hands the captured audio to a Callback. init
 * stores the callback and takes the source from DriverInOrderDataSource.getInstance().
 * startRecording starts it and fires onStart on the calling thread. stopRecording stops it, reads
 * the queue on a single background worker and posts onAudioData to the main looper. release stops
 * and clears the source and drops both references; a later startRecording fetches a source again,
 * but no callbacks fire until init is called again.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import logging.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 录制音频，停止录音后通过回调输出音频流。
 */
public class DriverVoiceRecorder {
    public AudioSource audioSource; //音频源
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so queue fetches from repeated stopRecording calls run one at a time in
     * call order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Callback callback; //录音回调

    public void init(@NonNull Callback callback) {
        this.callback = callback;
        audioSource = DriverInOrderDataSource.getInstance();
        Logger.info("DriverVoiceRecorder", "init  SDK_INT: " + Build.VERSION.SDK_INT);
    }

    /**
     * 录音回调
     */
    public interface Callback {
        void onAudioData(BlockingQueue<byte[]> queue);

        void onStart();// 音频录制开始
    }

    /**
     * 停止录音并通过回调输出承载音频流的BlockingQueue
     */
    public boolean stopRecording() {
        if (audioSource != null) {
            audioSource.stop();
            // Stop first, then fetch the queue on the executor and deliver it on the main thread.
            // The source is held locally, as release() may clear the field before the task runs.
            final AudioSource source = audioSource;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    final BlockingQueue queue = source.getAudioQueue();
                    handler.post(() -> {
                        // The callback is read at delivery time, so a release() that runs before
                        // this posted task prevents delivery. The queue may be null when the
                        // source keeps the default getAudioQueue.
                        if (DriverVoiceRecorder.this.callback != null) {
                            DriverVoiceRecorder.this.callback.onAudioData(queue);
                        }
                    });
                }

            });
            return true;
        }
        // Reached only when no source is set, for example after release() with no later start;
        // nothing is delivered.
        return false;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (audioSource != null) {
            audioSource.stop();
            audioSource.clear();
        }
        audioSource = null;
        callback = null;
    }

    /**
     * 开始录音。
     */
    public boolean startRecording() {
        // Re-fetches the source after release() nulled it, so recording can resume without a new
        // init.
        if (audioSource == null) {
            audioSource = DriverInOrderDataSource.getInstance();
        }

        if (audioSource != null) {
            audioSource.start();
            // onStart runs synchronously, after start() has returned, and is skipped once
            // release() has cleared the callback.
            if (callback != null) {
                callback.onStart();
            }
            return true;
        }
        return false;
    }
}
