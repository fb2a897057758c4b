/*
 * Declares the outward contract of a navigation engine, covering route loading and selection,
 * location input, guidance, voice and traffic queries, and start, pause, resume and stop control.
 * Many queries are keyed by a long route id, which addRoute pairs with a JsonRoute and which
 * getAllRouteIds, getAlternativeRouteIds and getCurrentRouteId return. Listeners and callbacks are
 * attached through setters or an add and remove pair. The interface itself fixes no call order or
 * shared state beyond these signatures.
 */
package navigation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.core.engine.car.CarInfo;
import com.didi.hawiinav.core.enlarge.EnlargeImageLoader;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.JsonRoute;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteResponse;

import flags.NaviFlag;
import route.RouteModel;
import match.MatchResult;
import app.navigation.LocationInfo;
import app.navigation.NaviEventListener;
import navi.NaviStatusListener;
import navi.OrderInfo;
import navi.OverSpeedListener;
import route.RouteDetail;
import navi.TtsListener;
import option.RouteOption;
import route.NaviRoute;
import routematch.MatchInput;
import routematch.MatchedRouteInfo;
import traffic.TrafficStatus;
import traffic.TrafficInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 導航引擎對外接口。
 */
public interface NavigationEngine {
    int locatePoint(int mode, LatLng point);

    /**
     * Pairs with removeNaviEventListener, which takes the same listener type, so a caller that
     * adds a listener can detach it again.
     */
    void addNaviEventListener(NaviEventListener listener);

    NaviRoute getLastRoute();

    void selectRoute(long routeId);

    void setAutoRerouteEnabled(boolean enabled);

    List<Long> getAlternativeRouteIds();

    void sendEvent(int type, String data, int extra);

    void setNaviMode(int mode);

    void setRoutes(List<JsonRoute> routes);

    /**
     * The route and its id arrive as separate arguments, so this signature leaves the choice of id
     * to the caller rather than reading it from the JsonRoute.
     */
    void addRoute(JsonRoute route, long routeId);

    void setEngineCallback(NaviEngineCallback callback);

    /**
     * Returns a concrete HashMap keyed by boxed Long values, so a lookup for an absent key gives
     * null through HashMap.get rather than throwing.
     */
    HashMap<Long, MatchResult> getMatchResults();

    String parseRouteData(byte[] data, long routeId);

    NaviRoute getPlannedRoute();

    void setRouteFlags(int[] flags);

    void SwitchToRoadType(int roadType, int reason);

    RGGPSPoint_t getMatchedPoint(long routeId);

    void arriveDestination();

    String getRouteLabel(long routeId);

    void setTraceId(String traceId);

    void closeCurrentMJO();

    List<RouteModel.Segment> getRouteSegments(long routeId);

    RouteHandle getRouteHandle(long routeId);

    int getRemainTime(long routeId);

    long getCurrentRouteId();

    List<Long> getAllRouteIds();

    Context getContext();

    NaviRoute getCurrentRoute();

    MatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int type);

    String getNaviContext();

    long getNaviDestinationId();

    NaviFlag getNaviFlag();

    int getRecentlyPassedIndex();

    /**
     * Marked nullable, so every caller must check the result before reading from it, for any
     * index.
     */
    @Nullable
    TrafficInfo getRemainTrafficInfo(int index);

    RouteDownloader getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    List<RouteHandle> getRouteHandles();

    long getElapsedTime();

    /**
     * The caller allocates both int arrays and passes count beside them. The int return is the
     * only direct result, so anything else comes back through xs and ys.
     */
    int queryRouteCoordinates(long routeId, int count, int[] xs, int[] ys);

    boolean isNavigating();

    RouteDetail.Section getRouteDetailSection(long routeId);

    String getRouteInfoJson();

    int convertIndex(int index);

    void navPushData(int type, String data);

    /**
     * The offset and length pair selects a slice of data in the usual Java array-range style. A
     * caller can therefore pass a larger buffer without copying out the part it wants.
     */
    void setTrafficData(byte[] data, int offset, int length, int type);

    void onDestroy();

    void onLocationChanged(LocationInfo location, int source, String provider);

    int getRemainDistance(long routeId);

    boolean playMannalVoice();

    long getRouteVersion(long routeId);

    int getTrafficLightCount(long routeId);

    String getSdkInfo();

    void sendActionToNG(int action);

    void setCrossingEnlargePictureEnable(boolean enable);

    boolean setDayNight(boolean isNight);

    void setDebug(boolean debug);

    void setDefaultRouteDownloader(RouteDownloader downloader);

    void setDidiDriverPhoneNumber(String phoneNumber);

    void setDidiOrder(OrderInfo order);

    void setDynamicRouteState(boolean state);

    void setElectriEyesPictureEnable(boolean enable);

    void setKeDaXunFei(boolean enable);

    void setMp3PkgDirName(String dirName);

    void setNGVoicePlayMode(int mode);

    void setNeedIncreasePlayPriority(boolean need);

    void setOverSpeedListener(OverSpeedListener listener);

    void setPassPointNavMode(int mode);

    void setRouteDownloader(RouteDownloader downloader);

    void setSimTickCountCallBack(boolean enable);

    void setTrafficDialogState(long routeId, boolean shown);

    void setTtsListener(TtsListener listener);

    void setVoiceAssistantState(int state);

    void simTickCountIncrease();

    void startNavi();

    void stopNavi();

    MatchResult getMatchResult(long routeId);

    long getLastUpdateTime();

    void pauseNavi();

    int getNaviStatus();

    void setExtraInfo(String info);

    void postMessage(int what, Object obj);

    void resumeNavi();

    int getSegmentDistance(long routeId, int index);

    RouteModel.GuidanceInfo getCurrentGuidanceInfo();

    void setMultiRouteEnabled(boolean enabled);

    int getRouteState(long routeId);

    void setCurrentRoute(NaviRoute route);

    void updateRoute(NaviRoute route, int reason);

    String getRouteName(long routeId);

    void setRouteItems(List<RouteResponse.RouteItem> items);

    /**
     * Returns void, so the only per-call output apart from engine state is what lands in the
     * caller-supplied result array.
     */
    void checkRoutePosition(LatLng from, LatLng to, int index, double distance, int[] result);

    int getSegmentType(int index);

    void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> points);

    void clearRoutes();

    String getRouteTag(long routeId);

    boolean isRouteValid(long routeId);

    RouteModel.GuidanceInfo getNextGuidanceInfo();

    void setScene(int scene);

    int getRouteType(long routeId);

    long getNaviSessionId();

    RouteModel.Meta getGuidanceMeta();

    List<LatLng> getRoutePoints();

    void resetNavi();

    /**
     * The key must not be null, while the result may be null. Callers therefore pass a real key
     * and still handle a missing picture. The night flag lets one key serve both day and night
     * variants.
     */
    @Nullable
    EnlargeImageLoader.Result getEnlargePicture(@NonNull String key,
            boolean night);

    void setNaviStatusListener(NaviStatusListener listener);

    void setVoiceEnabled(boolean enabled);

    boolean isOffRoute();

    int getDistance(LatLng from, LatLng to);

    void setCarInfo(CarInfo carInfo);

    /**
     * Unlike setCurrentRoute, this takes a force flag and a reason, and its boolean return lets
     * the caller see whether the switch was taken.
     */
    boolean switchRoute(NaviRoute route, boolean force, int reason);

    /**
     * Takes two points, each described by an index, an offset and a LatLng. As with
     * checkRoutePosition, output is written into the caller's int array.
     */
    void matchPoints(int firstIndex, double firstOffset, LatLng firstPoint, int secondIndex, double secondOffset,
            LatLng secondPoint, int[] result);

    String getRouteDescription(long routeId);

    String getRouteExtra(long routeId);

    int getRouteIndex(NaviRoute route);

    void setRouteVisibility(long routeId, boolean visible, boolean highlight);

    /**
     * Takes four separate LatLng arguments rather than a list, so exactly four points feed each
     * bounds result.
     */
    RouteModel.Bounds computeBounds(LatLng first, LatLng second,
            LatLng third, LatLng fourth);

    boolean isArrived();

    List<RouteModel.Event> getRouteEvents(long routeId);

    void setRouteTags(long routeId, List<RouteTagKey> tags);

    void setBroadcastMode(int mode);

    RouteModel.Summary getRouteSummary(long routeId);

    String getEngineInfo();

    void setInBackground(boolean background);

    void removeNaviEventListener(NaviEventListener listener);

    void clearTrafficEvents();

    void setSimulationEnabled(boolean enabled);

    /**
     * The notify flag lets a caller install a handle without requesting notification, for example
     * during setup.
     */
    void setRouteHandle(RouteHandle handle, boolean notify);

    void updateTrafficEvents(List<TrafficEventRoutePoint> points);

    /**
     * Declared as ArrayList rather than List, so callers may rely on indexed access.
     */
    ArrayList<TrafficStatus> getTrafficStatuses();

    void setMatchInput(MatchInput input);

    void setOrderId(String orderId);

    void setRouteOption(RouteOption option);
}
