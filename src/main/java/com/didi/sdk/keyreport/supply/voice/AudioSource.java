/*
 * Streaming audio source contract: start, stop and clear controls, plus an optional byte-chunk
 * queue that defaults to null.
 */
package com.didi.sdk.keyreport.supply.voice;

import java.util.concurrent.BlockingQueue;

/**
 * 流式传输音频源接口抽象
 */
public interface AudioSource {
    void start();
    void stop();
    boolean isRunning();

    default BlockingQueue<byte[]> getAudioQueue() {
        return null;
    }

    void clear();
}
