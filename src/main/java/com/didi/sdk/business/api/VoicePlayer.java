package com.didi.sdk.business.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The voice playing contract of TtsService: task priorities and the per-task play callbacks. */
public interface VoicePlayer {

    /** Task priority; a higher value is played first. */
    @Retention(RetentionPolicy.SOURCE)
    @interface PriorityLevel {
    }

    interface Listener {
        void onTtsPlayStart(int taskId);

        void onTtsPlayComplete(int taskId);

        void onTtsPlayError(int taskId);

        void onTtsPlayInterrupt(int taskId);
    }

    interface PlayListener extends Listener {
    }
}
