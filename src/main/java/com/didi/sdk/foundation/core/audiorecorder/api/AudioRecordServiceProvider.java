/*
 * Defines the audio recording contract that AudioRecordService implements by delegation. It covers
 * an init and release lifecycle, and microphone permission checks and requests that report through
 * a MicPermissionCheckCallback. It also has start, pause, resume and cancel controls with matching
 * state queries, and add and remove pairs for state, duration, error and upload listeners.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import serviceannotation.Keep;

@Keep
public interface AudioRecordServiceProvider {

    /**
     * Declared as the unlimited duration, with value 0; AudioRecordService forwards
     * setRecordDuration arguments unchanged, so this constant reaches the provider as is.
     */
    long RECORD_DURATION_UNLIMITED = 0L;

    void init(@NonNull AudioRecordConfig config, @NonNull AudioRecordServiceConfig mgrConfig);

    void release();

    /**
     * Each add listener method here has a remove counterpart taking the same listener type, so a
     * caller that registers a listener should unregister it with the same object.
     */
    void removeDurationListener(@NonNull AudioRecordDurationListener listener);

    void removeUploadListener(@NonNull AudioRecordUploadListener processingListener);

    void addErrorListener(@NonNull AudioRecordErrorListener listener);

    boolean isPaused();

    void removeErrorListener(@NonNull AudioRecordErrorListener listener);

    void pauseRecording();

    void resumeRecording();

    void addUploadListener(@NonNull AudioRecordUploadListener listener);

    void addDurationListener(@NonNull AudioRecordDurationListener durationListener);

    void addStateListener(@NonNull AudioRecordStateListener listener);

    boolean isInitialized();

    void checkRecordPermission(@Nullable FragmentActivity activity,
                               @Nullable MicPermissionCheckCallback callback);

    void startRecording();

    boolean isRecording();

    void cancelRecording();

    void setRecordDuration(long duration);

    void removeStateListener(@NonNull AudioRecordStateListener listener);

    void checkMicPermission(@MicPermissionCheckScene int scene,
                            @Nullable FragmentActivity activity,
                            @Nullable MicPermissionCheckCallback callback);

    void requestMicPermission(@MicPermissionCheckScene int scene,
                              @Nullable FragmentActivity activity,
                              @Nullable MicPermissionCheckCallback callback);
}
