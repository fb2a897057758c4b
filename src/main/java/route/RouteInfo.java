package route;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * RouteInfoWrapper guards each call against a null instance but passes null returns from
 * implementations straight through.
 */
public interface RouteInfo {
    /**
     * 获取全部坐标点集合
     *
     * @return 坐标点列表
     */
    List<WayPoint> getWayPoints();

    /**
     * 获取全部点的数量
     *
     * @return 点的数量
     */
    int getPointCount();

    /**
     * 获取某个点的坐标类型
     *
     * @param position 哪个点
     * @return 点的坐标类型
     */
    int getPointType(int position);

    /**
     * 获取起点坐标
     *
     * @return 起点坐标
     */
    LatLng getStartPoint();

    /**
     * 获取全部路面点集合
     *
     * @return 路面点集合
     */
    List<LatLng> getRoutePoints();

    /**
     * 获取路程时间
     *
     * @return 路程时间
     */
    int getTime();

    /**
     * 路线是否可用
     *
     * @return 是否可用
     */
    boolean isEnabled();

    /**
     * 获取终点坐标
     *
     * @return 终点坐标
     */
    LatLng getEndPoint();

    /**
     * 返回路线分段数组
     *
     * @return 路线分段数组
     */
    com.didi.common.map.model.twohundredfortyeightpewcrjkx_2.twohundredfortyeighttkujzzexb_2[] getRouteSegments();

    /**
     * 获取绕路点集合
     * @return 绕路点集合
     */
    List<LatLng> getDetourPoints();

    /**
     * 获取路名
     * @return 返回路名
     */
    String getRouteName();

    /**
     * 路线点码点串是否已锁定
     * @return true表示已锁定，false表示未锁定
     */
    boolean isRouteLocked();

    /**
     * 获取路面点对应的轨迹点的索引数组
     */
    List<Integer> getPointIndexes();

    /**
     * 获取途径点道路名数组
     * @return 途径点道路名数组
     */
    List<String> getPointNames();

    /**
     * Route key, separate from getRouteId. RouteInfoWrapper.getRouteCode returns it unchanged.
     */
    String getRouteCode();

    /**
     * 获取 路线 ID
     */
    String getRouteId();
}
