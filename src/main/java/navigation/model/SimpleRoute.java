/*
 * Adds final id, tag and toll strings to the inherited mutable totals.
 */
package navigation.model;

import navigation.utils.DebugLog;

public class SimpleRoute extends RouteSegmentStats {
    public final String routeId;
    public final String routeTag;
    public final String tollInfo;

    public SimpleRoute(String routeId, String routeTag, String tollInfo) {
        this.routeId = routeId;
        this.routeTag = routeTag;
        this.tollInfo = tollInfo;
    }

    /**
     * Returns 0 when routeId is null, not a decimal long (e.g. "12a") or outside the long range,
     * and logs the failure. A real id of "0" therefore looks the same as an error.
     */
    public long getRouteIdAsLong() {
        long longId = 0;

        try {
            longId = Long.parseLong(this.routeId);
        } catch (Exception e) {
            DebugLog.logError("SimpleRoute", "parse route id to long failed! " + this.routeId);
        }

        return longId;
    }

}
