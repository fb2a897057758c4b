/*
 * Exposes a multi-route map: registering a change callback, listing route IDs and handling line
 * clicks.
 */
package app.navigation;

import java.util.List;

public interface MultiRouteMap {

    interface MultiRouteCallback {
        void onRouteChanged();
    }

    void setOnMultiRouteCallback(MultiRouteCallback callback);

    /** All route IDs. */
    List<Long> getAllRouteIds();

    void clickMapLine(long x, int y);
}
