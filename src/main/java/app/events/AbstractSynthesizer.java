/*
 * Base implementation of the speech synthesizer interfaces that keeps shared playback state: an
 * index-keyed map of entries, a current index, a finished flag, an auto-play flag and a listener.
 * The constructor resets that state first. Most interface methods are inert defaults for
 * subclasses to override, and speakWithOptions falls back to plain speak.
 */
package app.events;

import android.content.Context;
import android.util.SparseArray;

import com.didi.speechsynthesizer.config.SynthesizerConfig;

public abstract class AbstractSynthesizer implements Synthesizer, SynthesizerController {

    public static boolean logEnabled = true;
    public SynthesizerConfig config;
    public Context context;
    public boolean autoPlay = false;
    public SparseArray<SynthesizerEntry> entries;
    public int index;
    public boolean finished;

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * reset runs before context and config are assigned, so the entries map already exists when
     * the constructor returns.
     */
    public AbstractSynthesizer(Context context, SynthesizerConfig config) {
        reset();
        this.context = context;
        this.config = config;
    }

    /**
     * The first call, made from the constructor, finds entries null and creates it. Later calls
     * clear the same map under its own lock, so the object that hasNextEntry synchronizes on never
     * changes.
     */
    @Override
    public void reset() {
        index = 0;
        finished = false;
        if (entries == null) {
            entries = new SparseArray<>();
        } else {
            synchronized (entries) {
                entries.clear();
            }
        }
    }

    /**
     * Looks only at key index + 1. With index 0 and keys {0, 1} it returns true; with keys {0, 2}
     * it returns false, because gaps are not skipped.
     */
    @Override
    public boolean hasNextEntry() {
        synchronized (entries) {
            return entries.get(index + 1) != null;
        }
    }

    @Override
    public int getLength(String text) {
        return 0;
    }

    @Override
    public void pause() {}

    @Override
    public void release() {
        
    }

    @Override
    public void onAudioData(byte[] data) {

    }

    /**
     * The options and request arguments are dropped here, so only subclasses that override this
     * method act on them.
     */
    @Override
    public void speakWithOptions(String text, boolean isAutoPlay, String callback, String options, String request) {
        speak(text, isAutoPlay, callback);
    }

    public SynthesizerListener listener;

    @Override
    public void setListener(SynthesizerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getProgress(boolean isPartial) {
        return 0;
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing controller.
     */
    @Override
    public SynthesizerController getController() {
        return null;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
