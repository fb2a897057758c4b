package app.events;

/** Listener of a synthesizer's playback. */
public interface SynthesizerListener {
}
