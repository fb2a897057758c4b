/*
 * Declares the switches and layout settings of a map's UI: scale view and logo placement, zoom,
 * scroll, rotate and tilt gestures, compass, my-location button, indoor and traffic layers,
 * margins, padding, zoom limits and center offset. Most members declare MapNotExistApiException.
 * The four scale view edge setters, setLogoBottom, setScaleAndLogoMode, isTiltGesturesEnabled and
 * setMyLocationButtonLayout declare none.
 */
package map.facade;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface UiSettings {
    void setScaleViewTop(int top);

    void setScaleViewBottom(int bottom);

    void setScaleViewLeft(int left);

    void setScaleViewRight(int right);

    void setLogoBottom(int bottom);

    void setLogoEnabled(boolean enabled) throws MapNotExistApiException;

    void setZoomGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isZoomControlsEnabled() throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException;

    void setScaleAndLogoMode(int mode);

    void setScaleControlsEnabled(boolean enabled) throws MapNotExistApiException;

    void setScrollGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setTiltGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isTiltGesturesEnabled();

    void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isCompassEnabled() throws MapNotExistApiException;

    void setCompassEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * Takes the four edges plus a duration as the fifth argument. setPadding below has the same
     * shape.
     */
    void setMargin(int left, int top, int right, int bottom, int duration) throws MapNotExistApiException;

    void setPadding(int left, int top, int right, int bottom, int duration) throws MapNotExistApiException;

    void setMinZoomLevel(int type) throws MapNotExistApiException;

    void setMaxZoomLevel(int type) throws MapNotExistApiException;

    void setCenterOffset(int x, int y) throws MapNotExistApiException;

    /**
     * One switch covering all gestures, alongside the separate per-gesture setters.
     */
    void setAllGesturesEnabled(boolean allGesturesEnabled) throws MapNotExistApiException;

    boolean isIndoorEnabled() throws MapNotExistApiException;

    void setIndoorEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isTrafficEnabled() throws MapNotExistApiException;

    void setTrafficEnabled(boolean enabled) throws MapNotExistApiException;

    void setMyLocationButtonLayout(RelativeLayout.LayoutParams layoutParams);
}
