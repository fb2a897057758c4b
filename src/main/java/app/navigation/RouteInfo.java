/*
 * Describes one computed route through query methods for its geometry, traffic state, timing,
 * identity and display details. Apart from setRouteDecorator, every method is a getter or a
 * boolean query. The two indexed getters take an int argument.
 */
package app.navigation;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.util.ArrayList;
import java.util.List;

public interface RouteInfo {
    boolean isRouteReady();

    long getRouteUpdateTime();

    String getRouteVersion();

    LatLng getRouteMidPoint();

    /**
     * The element type is fully qualified from the traffic package because it is not imported.
     */
    List<traffic.TrafficStatus> getTrafficStatus();

    String getAvoidEventId();

    byte[] getExtendData();

    List<String> getRouteTags();

    LatLng getRouteStartPoint();

    /**
     * Declared to return an ArrayList, whereas getRoutePoints returns a plain List, so callers
     * relying on ArrayList methods must use this one.
     */
    ArrayList<LatLng> getRouteCoordinates();

    int getRouteCount();

    void setRouteDecorator(RouteDecorator routeDecorator);

    @Nullable
    List<ClickBlockBubbleParam> getBubbleParams();

    /**
     * May return null, so callers must check before reading any style.
     */
    @Nullable
    route.RouteStyle getRouteStyle();

    int getRouteIndex();

    int getRouteIndexAt(int pointIndex);

    String getRouteId();

    /**
     * May return null, so callers must check before using the future traffic data.
     */
    @Nullable
    FutureTrafficDescriptor getFutureTraffic();

    int getRouteCost();

    int getRouteLevel();

    boolean isTrafficJam();

    LatLng getRouteEndPoint();

    List<RouteSectionWithName> getRouteSections();

    RouteCallbackHolder.RouteSectionCallback getRouteListener();

    int getRouteStatus();

    List<NavigationNodeDescriptor> getWayPoints();

    String getRouteDescription();

    List<RouteIntersectionInfo> getIntersections();

    byte[] getTrafficEvent();

    boolean isRouteVisible();

    List<LatLng> getRoutePoints();
    ArrayList<route.RouteDetail> getRouteDetails();

    String getRouteName();

    /**
     * The interface sets no valid range for index. Bounds handling depends on the implementation.
     */
    RouteCallbackHolder.RouteSectionCallback getRouteCallback(int index);

    int getRouteType();

    int getRoutePriority();

    String getRouteLabel();

    long getStartTime();

    String getRouteSource();

    long getDistance();

    String getRouteExtra();

    int getTime();

    String getRouteTitle();

    ArrayList<Integer> getRouteIndexes();

    ArrayList<route.RouteDetail> getRouteAlternatives();

    String getRouteTag();

    boolean isRouteSelected();

    LatLng getRouteAnchorPoint();

    LineStatus getLineStatus();
}
