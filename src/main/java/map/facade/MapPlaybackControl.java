/*
 * A MapElement for track playback: setTrack takes a PlaybackTrack and seekTo moves to a long
 * position.
 */
package map.facade;

import com.didi.common.map.model.PlaybackTrack;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapPlaybackControl extends MapElement {
    void setTrack(PlaybackTrack track) throws MapNotExistApiException;

    void seekTo(long position) throws MapNotExistApiException;
}
