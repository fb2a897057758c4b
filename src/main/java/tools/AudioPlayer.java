/*
 * Singleton that owns at most one MediaPlayer. Each play call first releases the current player,
 * then prepares a new one from a bundled asset (the clip at the given index under
 * VoiceResource.BUNDLED_DIR) or from a path. The new player becomes current only once it has
 * started. An IOException or RuntimeException during setup releases it and leaves no player
 * current, with no error reported.
 */
package tools;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.didi.sdk.business.api.AppContextHolder;

import java.io.IOException;

import helper.VoiceResource;

/** Plays one guide clip at a time: a bundled clip by index or a file by path. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(int index) {
        stop();
        MediaPlayer p = new MediaPlayer();
        try (AssetFileDescriptor fd = AppContextHolder.getInstance().getAppContext().getAssets()
                .openFd(VoiceResource.BUNDLED_DIR + "/" + VoiceResource.bundledClips()[index])) {
            p.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            start(p);
        } catch (IOException | RuntimeException e) {
            p.release();
        }
    }

    public synchronized void play(String path) {
        stop();
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(path);
            start(p);
        } catch (IOException | RuntimeException e) {
            p.release();
        }
    }

    /**
     * prepare is synchronous, so play blocks its caller until the source is ready.
     */
    private void start(MediaPlayer p) throws IOException {
        p.prepare();
        p.start();
        // Assigned only after start succeeds, so a clip that fails to load never becomes current.
        player = p;
    }

    /**
     * Affects only the current player. Call it after play, because the next play replaces the
     * player and the new one has no listener.
     */
    public synchronized void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    /**
     * True from a successful start until stop or the next play, even after the clip has finished.
     */
    public synchronized boolean isPlaying() {
        return player != null;
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
