/*
 * Declares what a speech engine offers: parameters and speed, speaking with or without extra
 * options, playback control, progress and length queries, listener and controller access, and
 * finish state.
 */
package app.events;

/**
 * TTS抽象接口类
 */
public interface Synthesizer {

    void setParam(String key, String value);

    void speak(String text, boolean isAutoPlay, String callback);

    int getStatus();

    void setSpeed(int speed);

    void cancel();

    void pause();

    void speakWithOptions(String text, boolean isAutoPlay, String callback, String options, String request);

    void setAutoPlay(boolean autoPlay);

    void setListener(SynthesizerListener listener);

    int getProgress(boolean isPartial);

    int getLength(String text);

    SynthesizerController getController();

    void setFinished(boolean finished);
}
