/*
 * The instance monitor guards all queue state (voices, queue, current, nextId), while listener
 * calls, audio writes and engine calls run outside it. enqueue inserts a task by priority and,
 * when nothing is current, schedules next(). next() makes the head current and either writes its
 * PCM at once or, for a finished stream, calls speak(). done() clears current only if the task is
 * still current, then tells the listener and calls next(), so each completion starts the following
 * task.
 */
package com.didi.sdk.business.api;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's voice service. Tasks play one at a time, higher priority first: voice data (16 kHz mono
 * PCM, kept by message id so a message's voice can be replayed), and text streams spoken by the
 * app's TTS engine (TtsPlayer) once finished; cancelling a speaking stream cancels its engine task. Task ids are positive; -1 means nothing to play, -2 that a
 * stream is blocked by a playing voice.
 */
public class TtsService {
    private static final TtsService INSTANCE = new TtsService();

    /**
     * A later play with the same message id replaces the entry, and nothing in this class removes
     * entries, so playVoice can replay any voice seen.
     */
    private final Map<String, Task> voices = new HashMap<>();
    private final List<Task> queue = new ArrayList<>();
    private Task current;
    /**
     * Ids start at 1 and grow by one per task, replays included, which keeps them apart from the
     * -1 and -2 codes.
     */
    private int nextId = 1;

    public static TtsService getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isBusy() {
        return current != null;
    }

    public synchronized int play(byte[] data, @VoicePlayer.PriorityLevel int priority, VoicePlayer.Listener listener,
                                 String msgId, String extInfo) {
        // Empty or null data is not queued and registers no voice.
        if (data == null || data.length == 0) {
            return -1;
        }
        Task task = new Task(nextId++, priority, listener, data);
        if (msgId != null && !msgId.isEmpty()) {
            voices.put(msgId, task);
        }
        return enqueue(task);
    }

    /** Plays again the voice that arrived for this message id, telling its listener; -1 when none did. */
    public synchronized int playVoice(String msgId, @VoicePlayer.PriorityLevel int priority) {
        Task voice = msgId == null ? null : voices.get(msgId);
        // The replay is a new task with a new id and the caller's priority, sharing the original
        // listener and byte array.
        return voice == null ? -1 : enqueue(new Task(nextId++, priority, voice.listener, voice.data));
    }

    public synchronized int startStream(String text, boolean interrupt, String conversationId, String sessionId,
                                        VoicePlayer.Listener listener) {
        // A stream is refused only while voice data is the current task; queued voices or a
        // speaking stream do not block it.
        if (current != null && current.data != null) {
            return -2;
        }
        // Integer.MAX_VALUE places the stream ahead of every non-stream task, and behind earlier
        // streams, since enqueue skips entries with priority >= its own.
        Task task = new Task(nextId++, Integer.MAX_VALUE, listener, null);
        task.text.append(text == null ? "" : text);
        return enqueue(task);
    }

    /**
     * Text sent after finishStream is still appended, but it is spoken only if speak has not yet
     * read the buffer.
     */
    public synchronized void sendText(int taskId, String text) {
        Task task = find(taskId);
        if (task != null && text != null) {
            task.text.append(text);
        }
    }

    public void finishStream(int taskId) {
        Task task;
        synchronized (this) {
            task = find(taskId);
            // Voice tasks and unknown ids are ignored. A queued stream is only marked as finished,
            // and next() speaks it when it reaches the head.
            if (task == null || task.data != null) {
                return;
            }
            task.finished = true;
            if (task != current) {
                return;
            }
        }
        speak(task);
    }

    public void cancel(int taskId) {
        Task task;
        synchronized (this) {
            task = find(taskId);
            if (task == null) {
                return;
            }
            // For the current task this remove does nothing, because next() already took it out of
            // the queue.
            queue.remove(task);
            if (task == current) {
                current = null;
                if (task.data == null) {
                    // Only a speaking stream has an engine task to cancel. Voice data being
                    // written keeps playing, and its later done() returns early because current no
                    // longer matches.
                    TtsPlayer.INSTANCE.cancelTask(taskId);
                }
            }
        }
        if (task.listener != null) {
            // The listener gets interrupt and not complete or error, because done() ignores a task
            // that is no longer current.
            task.listener.onTtsPlayInterrupt(taskId);
        }
        next();
    }

    public void cancelTask(int taskId) {
        cancel(taskId);
    }

    /**
     * Callers hold the lock. The current task is checked first because it is no longer in the
     * queue.
     */
    private Task find(int taskId) {
        if (current != null && current.id == taskId) {
            return current;
        }
        for (Task t : queue) {
            if (t.id == taskId) {
                return t;
            }
        }
        return null;
    }

    private int enqueue(Task task) {
        int i = 0;
        // Example: for queue priorities [5, 3, 3, 1], a new task with priority 3 lands at index 3,
        // after both 3s, so equal priorities play in arrival order.
        while (i < queue.size() && queue.get(i).priority >= task.priority) {
            i++;
        }
        queue.add(i, task);
        if (current == null) {
            // next() is handed to Schedulers rather than run here under the caller's lock. Several
            // enqueues while idle may schedule several calls; the extra ones return at the current
            // check.
            Schedulers.execute(() -> {
                next();
                return kotlin.Unit.INSTANCE;
            });
        }
        return task.id;
    }

    private void next() {
        Task task;
        synchronized (this) {
            if (current != null || queue.isEmpty()) {
                return;
            }
            task = queue.remove(0);
            current = task;
        }
        if (task.listener != null) {
            task.listener.onTtsPlayStart(task.id);
        }
        // Voice data is written on this thread. An unfinished stream stays current until
        // finishStream calls speak.
        if (task.data != null) {
            boolean ok = writeAudio(task.data);
            done(task, ok);
        } else if (task.finished) {
            speak(task);
        }
    }

    private boolean writeAudio(byte[] data) {
        try {
            // The buffer is at least 2048 bytes, even if the reported minimum is smaller or is a
            // negative error code.
            int min = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 2048), AudioTrack.MODE_STREAM);
            track.play();
            track.write(data, 0, data.length);
            track.stop();
            track.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void speak(Task task) {
        boolean accepted = TtsPlayer.INSTANCE.speak(task.text.toString(), task.id, new TtsPlayer.TtsListener() {
            @Override
            public void onStart(int id) {
            }

            @Override
            public void onDone(int id) {
                done(task, true);
            }

            @Override
            public void onError(int id) {
                done(task, false);
            }
        });
        // A task the engine refuses ends at once as an error, and next() moves on.
        if (!accepted) {
            done(task, false);
        }
    }

    private void done(Task task, boolean ok) {
        synchronized (this) {
            // A late callback for a cancelled or already finished task stops here, so the listener
            // hears one outcome per task.
            if (current != task) {
                return;
            }
            current = null;
        }
        if (task.listener != null) {
            if (ok) {
                task.listener.onTtsPlayComplete(task.id);
            } else {
                task.listener.onTtsPlayError(task.id);
            }
        }
        next();
    }

    private static final class Task {
        final int id;
        final int priority;
        final VoicePlayer.Listener listener;
        final byte[] data;
        final StringBuilder text = new StringBuilder();
        boolean finished;

        Task(int id, int priority, VoicePlayer.Listener listener, byte[] data) {
            this.id = id;
            this.priority = priority;
            this.listener = listener;
            this.data = data;
        }
    }
}
