/*
 * Null-tolerant facade over a RouteInfo: each accessor forwards to the wrapped route, or returns a
 * fixed fallback when none is held. The fallbacks are null for object and list results, 0 for
 * counts, point types and time, and false for the two flags, so callers can query a wrapper built
 * from a missing route without checking first.
 */
package route;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class RouteInfoWrapper {

    /**
     * Public and reassignable, so every accessor reads whatever route is stored at call time.
     */
    public RouteInfo routeInfo;

    public RouteInfoWrapper(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    /**
     * 获取全部坐标点集合
     *
     * @return 坐标点列表
     */
    public List<WayPoint> getWayPoints() {
        // A null list here means no route is held, not merely an empty route.
        return routeInfo == null ? null : routeInfo.getWayPoints();
    }

    /**
     * 获取全部点的数量
     *
     * @return 点的数量
     */
    public int getPointCount() {
        return routeInfo == null ? 0 : routeInfo.getPointCount();
    }

    /**
     * 获取某个点的坐标类型
     *
     * @param position 哪个点
     * @return 点的坐标类型
     */
    public int getPointType(int position) {
        // position is passed through unchecked; with no route the result is 0 for any position.
        return routeInfo == null ? 0 : routeInfo.getPointType(position);
    }

    /**
     * 获取起点坐标
     *
     * @return 起点坐标
     */
    public LatLng getStartPoint() {
        return routeInfo == null ? null : routeInfo.getStartPoint();
    }

    /**
     * 获取全部路面点集合
     *
     * @return 路面点集合
     */
    public List<LatLng> getRoutePoints() {
        return routeInfo == null ? null : routeInfo.getRoutePoints();
    }

    /**
     * 获取路程时间
     *
     * @return 路程时间
     */
    public int getTime() {
        return routeInfo == null ? 0 : routeInfo.getTime();
    }

    /**
     * 路线是否可用
     *
     * @return 是否可用
     */
    public boolean isEnabled() {
        // Short-circuits so a missing route reads as disabled instead of throwing.
        return routeInfo != null && routeInfo.isEnabled();
    }

    /**
     * 获取终点坐标
     *
     * @return 终点坐标
     */
    public LatLng getEndPoint() {
        return routeInfo == null ? null : routeInfo.getEndPoint();
    }

    /**
     * The only accessor without a fallback; it may return null.
     */
    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public com.didi.common.map.model.twohundredfortyeightpewcrjkx_2.twohundredfortyeighttkujzzexb_2[] getRouteSegments() {
        return routeInfo == null ? null : routeInfo.getRouteSegments();
    }

    /**
     * 获取绕路点集合
     * @return 绕路点集合
     */
    public List<LatLng> getDetourPoints() {
        return routeInfo == null ? null : routeInfo.getDetourPoints();
    }

    /**
     * 获取路名
     */
    public String getRouteName() {
        return routeInfo == null ? null : routeInfo.getRouteName();
    }

    /**
     * 路线点码点串是否已锁定
     */
    public boolean isRouteLocked() {
        // As with isEnabled, a missing route is reported as not locked.
        return routeInfo != null && routeInfo.isRouteLocked();
    }

    /**
     * 获取路面点对应的轨迹点的索引数组
     */
    public List<Integer> getPointIndexes() {
        return routeInfo == null ? null : routeInfo.getPointIndexes();
    }

    /**
     * 获取途径点道路名数组
     */
    public List<String> getPointNames() {
        return routeInfo == null ? null : routeInfo.getPointNames();
    }

    /**
     * 获取 路线 ID
     */
    public String getRouteId() {
        return routeInfo == null ? null : routeInfo.getRouteId();
    }

    /**
     * 获取 路线 key
     */
    public String getRouteCode() {
        return routeInfo == null ? null : routeInfo.getRouteCode();
    }
}
