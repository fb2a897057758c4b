/*
 * Reads microphone audio on its own thread into a bounded queue while started, and consumers take
 * chunks from `getAudioQueue`. `start` and `stop` are synchronized and share the volatile running
 * flag. `start` sets the flag and the reader loops until `stop` clears it, then stops and releases
 * the recorder. `clear` empties buffered audio without stopping.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The driver's microphone during an order: 16 kHz mono 16-bit PCM, read into a queue while running
 * (at most a minute of audio is kept).
 */
public class DriverInOrderDataSource implements AudioSource {
    private static final DriverInOrderDataSource INSTANCE = new DriverInOrderDataSource();
    private static final int SAMPLE_RATE = 16000;
    /**
     * 3200 bytes is 1600 16-bit samples, 100 ms of audio at 16 kHz.
     */
    private static final int CHUNK = 3200;

    /**
     * Capacity 16000 × 2 × 60 / 3200 = 600 chunks, i.e. 60 s.
     */
    private final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>(SAMPLE_RATE * 2 * 60 / CHUNK);
    private volatile boolean running;
    private Thread reader;

    public static AudioSource getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void start() {
        // A second `start` while running keeps the existing reader.
        if (running) {
            return;
        }
        // At least one full chunk, so a read of `CHUNK` bytes fits the recorder buffer.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), CHUNK);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // If the microphone can't be opened, the recorder is released and running stays false.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        running = true;
        record.startRecording();
        reader = new Thread(() -> {
            byte[] buf = new byte[CHUNK];
            while (running) {
                int n = record.read(buf, 0, buf.length);
                if (n > 0) {
                    // Copies only the n bytes read, since `buf` is reused; `offer` drops the chunk
                    // when 600 are queued.
                    queue.offer(Arrays.copyOf(buf, n));
                }
            }
            record.stop();
            record.release();
        }, "DriverInOrderDataSource");
        reader.start();
    }

    @Override
    public synchronized void stop() {
        running = false;
        if (reader != null) {
            try {
                // Waits at most 1 s for the current read to return and the recorder to be
                // released.
                reader.join(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
            reader = null;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public BlockingQueue<byte[]> getAudioQueue() {
        return queue;
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
