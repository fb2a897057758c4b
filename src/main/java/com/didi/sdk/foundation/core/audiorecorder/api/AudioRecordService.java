/*
 * Gives callers one process-wide entry point to the audio recorder. The lone instance looks up an
 * AudioRecordServiceProvider through ServiceLocator when it is built, then hands each interface
 * method straight to it. It keeps no state besides that provider reference, so recording state,
 * listeners and configuration all live in the provider. When the provider is null, the void
 * methods return without effect and isInitialized, isRecording and isPaused report false, so
 * callers need no null check of their own.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import servicelocator.ServiceLocator;

/**
 * Forwards every call to the registered provider; calls are ignored when no provider is registered.
 */
public final class AudioRecordService implements AudioRecordServiceProvider {

    /**
     * Holder class: the JVM builds instance only when Singleton is first initialized, and class
     * initialization runs once under the JVM's own lock, so concurrent first calls share one
     * AudioRecordService without explicit synchronization.
     */
    public static final class Singleton {
        public static final AudioRecordService instance = new AudioRecordService();

        private Singleton() {
        }
    }

    public static AudioRecordService getInstance() {
        return Singleton.instance;
    }

    /**
     * Resolved once in the constructor and final, so a provider that becomes available after the
     * instance exists is never picked up; every delegating method below guards against this being
     * null.
     */
    public final AudioRecordServiceProvider provider;

    private AudioRecordService() {
        // The private constructor is only called from the holder, so this lookup runs exactly
        // once, and the result's getInstance() becomes the provider for the life of the process.
        provider = ServiceLocator.getService(AudioRecordServiceProvider.class)
                .getInstance();
    }

    @Override
    public boolean isInitialized() {
        // Short-circuit evaluation gives false with no provider instead of a NullPointerException;
        // isRecording and isPaused follow the same pattern.
        return provider != null && provider.isInitialized();
    }

    @Override
    public void checkMicPermission(@MicPermissionCheckScene int scene,
                                   @Nullable FragmentActivity activity,
                                   @Nullable MicPermissionCheckCallback callback) {
        if (provider != null) {
            provider.checkMicPermission(scene, activity, callback);
        }
    }

    @Override
    public void requestMicPermission(@MicPermissionCheckScene int scene,
                                     @Nullable FragmentActivity activity,
                                     @Nullable MicPermissionCheckCallback callback) {
        if (provider != null) {
            provider.requestMicPermission(scene, activity, callback);
        }
    }

    @Override
    public void addUploadListener(@NonNull AudioRecordUploadListener processingListener) {
        if (provider != null) {
            provider.addUploadListener(processingListener);
        }
    }

    @Override
    public boolean isRecording() {
        return provider != null && provider.isRecording();
    }

    @Override
    public void addDurationListener(@NonNull AudioRecordDurationListener listener) {
        if (provider != null) {
            provider.addDurationListener(listener);
        }
    }

    @Override
    public void startRecording() {
        if (provider != null) {
            provider.startRecording();
        }
    }

    @Override
    public void checkRecordPermission(@Nullable FragmentActivity activity,
                                      @Nullable MicPermissionCheckCallback callback) {
        if (provider != null) {
            provider.checkRecordPermission(activity, callback);
        }
    }

    @Override
    public void cancelRecording() {
        if (provider != null) {
            provider.cancelRecording();
        }
    }

    @Override
    public void setRecordDuration(long duration) {
        if (provider != null) {
            // The long is passed through unchanged, so
            // AudioRecordServiceProvider.RECORD_DURATION_UNLIMITED (0) reaches the provider as is.
            provider.setRecordDuration(duration);
        }
    }

    @Override
    public void addStateListener(@NonNull AudioRecordStateListener listener) {
        if (provider != null) {
            provider.addStateListener(listener);
        }
    }

    @Override
    public void addErrorListener(@NonNull AudioRecordErrorListener listener) {
        if (provider != null) {
            provider.addErrorListener(listener);
        }
    }

    @Override
    public boolean isPaused() {
        return provider != null && provider.isPaused();
    }

    @Override
    public void removeErrorListener(@NonNull AudioRecordErrorListener listener) {
        if (provider != null) {
            provider.removeErrorListener(listener);
        }
    }

    @Override
    public void pauseRecording() {
        if (provider != null) {
            provider.pauseRecording();
        }
    }

    @Override
    public void resumeRecording() {
        if (provider != null) {
            provider.resumeRecording();
        }
    }

    @Override
    public void removeDurationListener(@NonNull AudioRecordDurationListener listener) {
        if (provider != null) {
            provider.removeDurationListener(listener);
        }
    }

    @Override
    public void removeUploadListener(@NonNull AudioRecordUploadListener processingListener) {
        if (provider != null) {
            provider.removeUploadListener(processingListener);
        }
    }

    @Override
    public void removeStateListener(@NonNull AudioRecordStateListener listener) {
        if (provider != null) {
            provider.removeStateListener(listener);
        }
    }

    @Override
    public void init(@NonNull AudioRecordConfig config, @NonNull AudioRecordServiceConfig mgrConfig) {
        if (provider != null) {
            // Forwarded like the rest: nothing here enforces that init precedes startRecording or
            // that release comes last, so any required order is left to the provider.
            provider.init(config, mgrConfig);
        }
    }

    @Override
    public void release() {
        if (provider != null) {
            provider.release();
        }
    }
}
