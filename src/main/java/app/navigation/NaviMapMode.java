/*
 * Holds the map-mode int constants plus static, mutable display settings with no synchronization.
 */
package app.navigation;

public class NaviMapMode {

    /**鹰眼地图*/
    public final static int NAVI_MAP_MODE_2DFULLBROWSER = 2;

    /**2d地图*/
    public final static int NAVI_MAP_MODE_2DNAVIGATION = 3;

    /**3d地图*/
    public final static int NAVI_MAP_MODE_3DNAVIGATION = 1;

    /**轻量地图*/
    public final static int NAVI_MAP_MODE_LIGHT = 5;

    /**自由地图*/
    public final static int NAVI_MAP_MODE_2DFULLBROWSER_SECOND = 22;

    /**
     * 判断是不是最近的途径点的地图模式
     */
    public static final int NAVI_MAP_MODE_2DFULLBROWSER_NEARESTPASSPOINT = 4;

    /** 当前导航地图模式*/
    public static int curNaviMapMODE = NAVI_MAP_MODE_3DNAVIGATION;
    /**
     * These flags and curNaviMapMODE (default 1, the 3D constant) are shared process-wide with no
     * volatile or locking, so writes from other threads carry no visibility guarantee.
     */
    public static boolean isShowNaviLane = true;
    public static boolean isShowCamera = false;
}
