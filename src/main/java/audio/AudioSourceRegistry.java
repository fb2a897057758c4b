/*
 * A single process-wide holder of the voice input source: register replaces it, and register(null)
 * clears it. The field is volatile, so isAvailable and getSource on any thread see the latest
 * registration.
 */
package audio;

import com.didi.sdk.keyreport.supply.voice.AudioSource;

/** The app's microphone source for voice input, registered at launch. */
public class AudioSourceRegistry {
    private static final AudioSourceRegistry INSTANCE = new AudioSourceRegistry();
    private volatile AudioSource source;

    public static AudioSourceRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AudioSource source) {
        this.source = source;
    }

    public AudioSource getSource() {
        return source;
    }

    public boolean isAvailable() {
        return source != null;
    }
}
