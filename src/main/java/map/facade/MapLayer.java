/*
 * Declares what a map layer element offers on top of MapElement: its look (alpha, scale,
 * orientation, color, bitmap, flatness), zoom range, placement (points, altitude, pin point, info
 * window), overlays, animation, load and event listeners, and UI options. Most members declare the
 * checked MapNotExistApiException. getCenter, setFlat, setPinPoint and setInfoWindow declare none,
 * so callers need not catch it for those.
 */
package map.facade;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LoadCallback;
import com.didi.common.map.model.MapUiOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import map.callback.MapCallback;

public interface MapLayer extends MapElement {
    void setAlpha(float alpha) throws MapNotExistApiException;

    void setMinZoom(int minZoom) throws MapNotExistApiException;

    void setMaxZoom(int maxZoom) throws MapNotExistApiException;

    /**
     * The center comes back as a GeoPoint, while setPoints takes LatLng values, so the two use
     * different coordinate types.
     */
    GeoPoint getCenter();

    void setScale(float scale) throws MapNotExistApiException;

    void setOrientation(int orientation) throws MapNotExistApiException;

    void setBitmap(Bitmap bitmap) throws MapNotExistApiException;

    void setOverlays(MapUiOptions.OverlayItem[] overlayItems) throws MapNotExistApiException;

    void setAltitude(double altitude) throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;

    void setFlat(boolean isFlat);

    /**
     * Both a Map.OnLoadedListener and a LoadCallback are given in one call.
     */
    void setOnLoadedListener(Map.OnLoadedListener onLoadedListener, LoadCallback loadCallback) throws MapNotExistApiException;

    void setListener(MapCallback listener) throws MapNotExistApiException;

    void setPinPoint(int position, LatLng point, int top, int right);

    void setColor(int type) throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    void setInfoWindow(int position, LatLng point);

    void setUiSettings(MapUiOptions uiOption) throws MapNotExistApiException;
}
