package tts.engine;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Process-wide singleton. The holder class creates it on the first getInstance call. Fields are
 * volatile so a set on one thread is seen by readers on others; getters and setters lock, so a
 * default stored by a getter never overwrites a concurrent set.
 */
public class SynthSettings {
    // 合成语音的发音人
    public volatile String speakerType;
    // 合成音量
    public volatile String volume;
    // 合成语速
    public volatile String speed;
    public volatile String modelType;

    public static SynthSettings getInstance() {
        return SettingsHolder.instance;
    }

    public static class SettingsHolder {
        public static final SynthSettings instance = new SynthSettings();
    }

    public synchronized void setSpeakerType(String speaker) {
        speakerType = speaker;
        SpeechLogger.logD("Speaker sync, update speaker type:" + speaker);
    }

    /**
     * The first non-null default is stored and kept. Later callers get that value even if they
     * pass a different default.
     */
    public synchronized String getVolume(String defaultVolume) {
        if (volume == null) {
            volume = defaultVolume;
        }
        return volume;
    }

    /**
     * Passing null clears the value, so the next getVolume stores its own default.
     */
    public synchronized void setVolume(String volume) {
        this.volume = volume;
        SpeechLogger.logD("Model sync, update volume:" + volume);
    }

    public synchronized String getSpeakerType(String defaultSpeakerType) {
        if (speakerType == null) {
            speakerType = defaultSpeakerType;
        }
        return speakerType;
    }

    public synchronized void setSpeed(String speed) {
        this.speed = speed;
        SpeechLogger.logD("Model sync, update speed:" + speed);
    }

    public synchronized String getSpeed(String defaultSpeed) {
        if (speed == null) {
            speed = defaultSpeed;
        }
        return speed;
    }

    public synchronized void setModelType(String type) {
        modelType = type;
        SpeechLogger.logD("Model sync, update model type:" + type);
    }

    public synchronized String getModelType(String defaultModel) {
        if (modelType == null) {
            modelType = defaultModel;
        }
        return modelType;
    }
}
