// Stand-in for the embedded speech synthesizer SDK: the progress listener of one synthesis task.
package com.didi.speechsynthesizer;

public interface SpeechSynthesizerListener {
    void onSpeechStart();

    void onSpeechFinish();

    void onError(int code);
}
