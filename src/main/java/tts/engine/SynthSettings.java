package tts.engine;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Process-wide singleton. The holder class creates it on the first getInstance call. Fields are
 * volatile so a set on one thread is seen by readers on others.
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

    public void setSpeakerType(String speaker) {
        speakerType = speaker;
        SpeechLogger.logD("Speaker sync, update speaker type:" + speaker);
    }

    /**
     * The first non-null default is stored and kept. Later callers get that value even if they
     * pass a different default.
     */
    public String getVolume(String defaultVolume) {
        if (volume == null) {
            volume = defaultVolume;
        }
        return volume;
    }

    /**
     * Passing null clears the value, so the next getVolume stores its own default.
     */
    public void setVolume(String volume) {
        this.volume = volume;
        SpeechLogger.logD("Model sync, update volume:" + volume);
    }

    public String getSpeakerType(String defaultSpeakerType) {
        if (speakerType == null) {
            speakerType = defaultSpeakerType;
        }
        return speakerType;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
        SpeechLogger.logD("Model sync, update speed:" + speed);
    }

    public String getSpeed(String defaultSpeed) {
        if (speed == null) {
            speed = defaultSpeed;
        }
        return speed;
    }

    public void setModelType(String type) {
        modelType = type;
        SpeechLogger.logD("Model sync, update model type:" + type);
    }

    public String getModelType(String defaultModel) {
        if (modelType == null) {
            modelType = defaultModel;
        }
        return modelType;
    }
}
