/*
 * Declares the callbacks that route, traffic, guidance, voice, camera and lifecycle events reach a
 * single listener through. Every method is abstract, so an implementer must supply all of them,
 * including the deprecated ones. evaluateProgress is the only callback that returns a value to its
 * caller.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.JsonRoute;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import guide.ArrivalInfo;
import guide.GuideInfo;
import guide.Lane3DInfo;
import guide.ProgressParam;
import app.belvonia.BelvoNia;
import route.RouteCallback;
import segment.RoadSegment;

import java.util.ArrayList;
import java.util.List;

public interface NaviEventListener {
    /**
     * Unlike the void callbacks, its int result goes back to the caller, so an implementation must
     * produce a value for every ProgressParam it receives.
     */
    int evaluateProgress(ProgressParam param);

    void onIndexChanged(int index);

    @Deprecated
    void onRoutePoints(String key, ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onIndexPair(ArrayList<Integer> first, ArrayList<Integer> second);

    /**
     * The same deprecation rule as onRoutePoints applies. Indexes and points arrive as two
     * separate lists.
     */
    @Deprecated
    void onLegacyPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onJsonRoute(JsonRoute jsonRoute);

    void onEtaUpdate(long time, String text);

    void onCode(String text, int code);

    void onText(String first, String second);

    void onExtraText(String text);

    void onNumber(String text, int number);

    void onIds(String text, int value, long[] ids);

    void onLinkIds(String text, ArrayList<Integer> first, ArrayList<Integer> second);

    void onTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void onTrafficSection(int index, NavTrafficSection navTrafficSection);

    void onSectionSegments(@Nullable NavTrafficSectionSegments navTrafficSectionSegments);

    void onTrafficSegments(String text, List<RouteInfo> routes, int index);

    void onRouteClear();

    void onTrafficClear();

    void onRouteEvent(NavInfo navInfo);

    void onStop();

    void onPause();

    void onResume();

    void onRecalculate();

    void onDestroy();

    void onReady();

    void onSpeed(NavSpeedInfo navSpeedInfo);

    void onCompass(boolean enabled);

    void onFacilities(ArrayList<NavHighwayFacility> facilities);

    void onZoomLevel(int level);

    void onHighwayInfo(ArrayList<NavHighwayFacility> facilities);

    void onCompleted();

    void onArrived(NavArrivedEventBackInfo navArrivedEventBackInfo);

    void onDestinationPoint(LatLng latLng);

    void onEnd();

    void onShowMap(boolean show);

    void onNotice(int code, String text);

    void onPlateText(String text);

    void onRoadName(String text);

    void onHint(String text);

    /**
     * status carries the DisPlayType.StatusType annotation, so pass only values that annotation
     * defines.
     */
    void onGuideStatus(GuideInfo guideInfo, @DisPlayType.StatusType int status);

    void onTipShow(String text);

    void onCleared();

    void onRefresh();

    void onCancel();

    void onLane(LaneInfo laneInfo);

    void onToggle(String key, boolean on);

    void onLabel(String text);

    void onIconUpdate(@Nullable String key, @Nullable Drawable drawable);

    void onAudioData(String text, byte[] data, boolean flag);

    void onSoundStop();

    void onMapReady();

    void onClear();

    void onClearAll();

    void onScene(String text, int scene);

    void onLevel(int level);

    void onNightMode(boolean night);

    void onTrafficLayer(boolean show);

    void onRerouteStart();

    void onReroute();

    /**
     * These named variants pair a String with the same payload types that onArrived and onEventAt
     * receive.
     */
    void onArrivedNamed(String name, NavArrivedEventBackInfo navArrivedEventBackInfo);

    void onNamedEvent(String name, LaneInfo laneInfo);

    void onEventTime(long time);

    void onEventAt(int index, LaneInfo laneInfo);

    void onEnabledChanged(boolean enabled);

    void onBackPressed();

    void onUpdate();

    void onRouteVisible(boolean visible);

    void onOverlay(String key, Drawable drawable, int value);

    void onLaneHide();

    void onSearchResult(RouteCallback routeCallback);

    void onMarker(String key, Drawable drawable);

    void onDisplayRefresh();

    void onMuteChanged(boolean muted);

    void onCameraInfo(CameraInfo cameraInfo);

    void onArrivalStatus(boolean arrived, ArrivalInfo arrivalInfo);

    void onRouteConfig(boolean flag);

    void onAutoZoom(boolean enabled);

    /**
     * onCameraRegion takes an ArrayList, while onCameraList accepts any List. Only the latter can
     * receive immutable or non-ArrayList collections.
     */
    void onCameraRegion(String key, ArrayList<CameraInfo> cameras);

    void onCameraList(boolean flag, int index, List<CameraInfo> cameras);

    void onExploreCameraEvent(ArrayList<CameraInfo> cameras);

    void onYawReason(DriverYawReason driverYawReason);

    void onSetTrafficEvent(List<Long> ids);

    void onTrafficResult(NavigationTrafficResult navigationTrafficResult);

    void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

    void onBelvoNia(BelvoNia belvoNia);

    void onSegmentToggle(RoadSegment roadSegment, boolean flag);

    void onSegmentFlag(boolean flag, RoadSegment roadSegment);

    void onSegmentsChanged(List<RoadSegment> roadSegments);

    void onFollowMode(boolean enabled);

    /**
     * AttachResult exposes mutable public fields, so an implementation that changes them affects
     * every other holder of the same object.
     */
    void onAttachResult(String key, AttachResult attachResult, RouteAction routeAction);

    void onParallelRoad(ParallelRoadInfo parallelRoadInfo);

    void onEnabled();

    void onStreetView(StreetViewOfDest streetViewOfDest);

    void onLane3D(Lane3DInfo lane3DInfo);

    void onBubbleClick(@NonNull ClickBlockBubbleParam clickBlockBubbleParam);
}
