// Stand-in for the embedded speech synthesizer SDK: names of its model files and params.
package com.didi.speechsynthesizer.config;

public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "text_hts_didi.dat";
    /** The params that carry the two model paths. */
    public static final String[] MODEL_PARAMS = {"/tts/speech_chn_didi", "/tts/text_hts_didi.dat"};

    private SpeechConstants() {
    }
}
