package app.events;

/** One queued piece of text of a synthesizer. */
public class SynthesizerEntry {
}
