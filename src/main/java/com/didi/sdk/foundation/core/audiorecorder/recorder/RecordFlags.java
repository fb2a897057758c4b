/*
 * Packs recorder status into one int bit set. FLAG_STARTED is bit 0 and the other flags occupy
 * bits 1 to 7, so each can be set or cleared without touching the rest. The named setters,
 * clearers and queries all go through the three final helpers at the bottom.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

public class RecordFlags {

    public static final String MODULE_NAME = "audio_record_control_module";

    public static final int FLAG_PAUSED = 1 << 1;

    public static final int FLAG_CANCELLED = 1 << 2;

    public static final int FLAG_UPLOADING = 1 << 3;

    public static final int FLAG_ERROR_CLEAR = 1 << 4;

    public static final int FLAG_STOPPED_CLEAR = 1 << 5;

    public static final int FLAG_LOW_STORAGE_CLEAR = 1 << 6;

    public static final int FLAG_ERROR = 1 << 7;

    public static final int FLAG_STARTED = 1;

    /**
     * Starts at 0, with every flag off, and is changed in place only through setFlags and
     * clearFlags unless a caller writes it directly.
     */
    public int flags;


    public void setPaused() {
        setFlags(FLAG_PAUSED);
    }

    public void setCancelled() {
        setFlags(FLAG_CANCELLED);
    }

    public void setError() {
        setFlags(FLAG_ERROR);
    }

    public void setUploading() {
        setFlags(FLAG_UPLOADING);
    }

    public boolean isStopped() {
        return hasFlag(FLAG_STOPPED_CLEAR);
    }

    public void setStopped() {
        setFlags(FLAG_STOPPED_CLEAR);
    }

    public void clearError() {
        clearFlags(FLAG_ERROR);
    }

    public void clearStopped() {
        clearFlags(FLAG_STOPPED_CLEAR);
    }

    public boolean isLowStorage() {
        return hasFlag(FLAG_LOW_STORAGE_CLEAR);
    }

    public void setLowStorage() {
        setFlags(FLAG_LOW_STORAGE_CLEAR);
    }

    public void clearLowStorage() {
        clearFlags(FLAG_LOW_STORAGE_CLEAR);
    }

    public boolean isPaused() {
        return hasFlag(FLAG_PAUSED);
    }

    public boolean isCancelled() {
        return hasFlag(FLAG_CANCELLED);
    }

    public boolean isUploading() {
        return hasFlag(FLAG_UPLOADING);
    }

    public boolean isErrorClear() {
        return hasFlag(FLAG_ERROR_CLEAR);
    }

    public void setErrorClear() {
        setFlags(FLAG_ERROR_CLEAR);
    }

    public void clearErrorClear() {
        clearFlags(FLAG_ERROR_CLEAR);
    }

    public boolean isError() {
        return hasFlag(FLAG_ERROR);
    }

    public void clearCancelled() {
        clearFlags(FLAG_CANCELLED);
    }

    public void clearUploading() {
        clearFlags(FLAG_UPLOADING);
    }

    public final void clearFlags(int clearingFlags) {
        // AND with the complement turns off only the given bits, e.g. flags 10 (PAUSED and
        // UPLOADING) cleared of 2 leaves 8.
        flags &= ~clearingFlags;
    }

    public final void setFlags(int flags) {
        // OR adds bits and can be repeated safely: setting PAUSED (2) on 8 gives 10, and setting
        // it again leaves 10.
        this.flags |= flags;
    }

    public final boolean hasFlag(int flag) {
        // True if any bit of the mask is set, so a combined mask such as FLAG_PAUSED | FLAG_ERROR
        // matches when either flag is on, and a mask of 0 is always false.
        return (flags & flag) != 0;
    }
}
