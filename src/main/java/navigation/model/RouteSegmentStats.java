/*
 * Mutable distance and time totals; SimpleRoute extends it with route identity.
 */
package navigation.model;

public class RouteSegmentStats {
    public long distance;
    public long time;
    /**
     * 红绿灯数量
     */
    public long trafficLightCount;
}
