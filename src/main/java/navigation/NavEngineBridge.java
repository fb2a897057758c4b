/*
 * Declares the contract through which navigation code queries and drives the route-guidance
 * engine: route ids and coordinates, traffic and events, voice playback, raw GPS and sensor input,
 * and display or mode state. Most route queries address a route by a long id, while others take an
 * int id or a list index, so callers must pass the right kind of key for each method. Several
 * methods return void yet take an int array, so their results can only come back through that
 * caller-allocated array.
 */
package navigation;

import com.didi.hawiinav.core.enlarge.EnlargeMapData.RgRouteDataInfo;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.JsonRoute;

import java.util.List;

import navbase.NavRouteData.RouteStatus;
import route.RouteModel.RouteCandidate;
import route.RouteModel.RouteEvent;
import route.RouteModel.RouteInfo;
import route.RouteModel.RouteMeta;
import route.RouteModel.RouteTraffic;
import snapshot.RouteSnapshot;
import traffic.TrafficInfo;

public interface NavEngineBridge {
    RGGPSPoint_t getGpsPoint(long routeId);
    String getRouteLabel(long routeId);
    void closeCurrentMJO();
    List<route.RouteModel.RouteSegment> getRouteSegments(long routeId);
    RouteSection getRouteSection(long routeId);
    int getRouteLength(long routeId);
    long getCurrentRouteId();
    List<Long> getAllRouteIds();
    routematch.MatchedRouteInfo getMatchedRouteInfo();
    /**
     * Takes an int route id, unlike the long ids used by getGpsPoint and most other route queries.
     */
    String getNGVoiceContent(int routeId);
    TrafficInfo getRemainTrafficInfo(int routeIndex);
    float getTurnDistancePercent();
    List<RouteSection> getRouteSections();
    long getRouteId();
    /**
     * Takes two caller-supplied int arrays alongside an int return value, so the caller must size
     * both arrays before the call.
     */
    int queryRouteCoords(long dxid, int index, int[] coordinateSize, int[] coordinates);
    RouteStatus getRouteMeta(long dxid);
    String getEngineVersion();
    int getVoiceType(int type);
    void navPushData(int type, String sensorValues);
    /**
     * The offset and size select a slice of the byte array, and sourceType tags where the GPS
     * bytes came from.
     */
    void pushGpsData(byte[] bytes, int offset, int size, int sourceType);
    int getRouteFlag(long dxid);
    boolean playMannalVoice();
    long getRouteParentId(long dxid);
    int getRouteStatus(long dxid);
    String getEngineStatus();
    void sendActionToNG(int actionId);
    boolean setDayNight(boolean isDay);
    void setDynamicRouteState(boolean hideUiFlag);
    void setMp3PkgDirName(String name);
    void setNGVoicePlayMode(int mode);
    void setSimTickCountCallBack(boolean value);
    void setTrafficDialogState(long index, boolean showFlag);
    void setVoiceAssistantState(int routeState);
    void simTickCountIncrease();
    /**
     * Returns void, so any coordinates can only be delivered by filling the caller's points array.
     */
    void getRouteCoords(long dxid, int[] points);
    int getRouteCount();
    int getRouteIntAt(long dxid, int groupIndex);
    RouteInfo getCarRouteInfo();
    int getRouteDirection(long dxid);
    void setRouteSnapshot(RouteSnapshot routeSnapshot, int type);
    String getRouteText(long dxid);
    void setRouteJsonList(List<JsonRoute> jsonRoutes);
    /**
     * Also void, so the computed segment can only reach the caller through the result array.
     */
    void computeRouteSegment(LatLng p1, LatLng p2,int type,double tolerance,int[] result);
    int getRouteIndexAt(int index);
    void setRoutePoints(long id, List<TrafficEventRoutePoint> points);
    void resetRouteState();
    String getRouteTitle(long pathId);
    boolean isRouteValid(long pathId);
    RouteInfo getCarRouteMeta();
    void setRouteMode(int mode);
    int getRouteAttribute(long id);
    long getRouteTimestamp();
    RouteMeta getRouteTrafficInfo();
    List<LatLng> getRoutePoints();
    /**
     * Looks up cached route data by an order id string together with a driving flag, so the same
     * order can map to different entries.
     */
    RgRouteDataInfo getCachedRouteData(String dotOrderId, boolean isDriving);
    void setRouteEnabled(boolean enable);
    boolean isRouteActive();
    int computeRouteDistance(LatLng location, LatLng routePoint);
    /**
     * Longitude and latitude are separate, non-adjacent parameters with LatLng arguments between
     * them, so callers must match this exact order.
     */
    void updateRouteMatch(int routeId, double longitude, LatLng routePoint, int pointIndex,double latitude, LatLng newPoint, int[] indices);
    String getRouteKey(long dxid);
    String getRouteDesc(long dxid);
    /**
     * The two flags separately control whether listeners are notified and whether cached data may
     * be reused.
     */
    void refreshRoute(long dxId,boolean needNotify,boolean useCache);
    RouteCandidate buildRouteCandidate(LatLng startPoint, LatLng routeLabel, LatLng endPoint, LatLng wayPoint);
    boolean isEngineReady();
    List<RouteEvent> getRouteInfos(long dxid);
    void setRouteTags(long dxid, List<RouteTagKey> tags);
    void setRouteIndex(int index);
    RouteTraffic getRouteEvent(long dxid);
    String getRouteSummary();
    void setRouteActive(boolean active);
    void resetRouteCache();
    void setRouteVisible(boolean visibility);
    void playTemporaryVoice(RGTemporaryVoice_t voice);
    boolean isRouteMatched(long routeId, int mode);
    void setRouteState(int state);
    void setRouteLevel(int level);
    void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum temporaryVoiceTypeEnum);
}
