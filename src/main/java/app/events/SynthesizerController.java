package app.events;

/** Playback control of a synthesizer. */
public interface SynthesizerController {
    void reset();

    boolean hasNextEntry();

    void release();

    void onAudioData(byte[] data);
}
