/*
 * Implements NaviEventListener with empty method bodies, so a subclass can override just the
 * events it needs and inherit silent handling for the rest. The class has no fields, and every
 * void method ignores its arguments. Calls therefore do nothing whatever their order or their
 * arguments, null included. evaluateProgress is the one method that returns a value. The class is
 * not abstract, so it can also be created directly as a listener that discards every event.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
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

import java.util.ArrayList;
import java.util.List;

import guide.ArrivalInfo;
import guide.GuideInfo;
import guide.Lane3DInfo;
import guide.ProgressParam;
import app.belvonia.BelvoNia;
import segment.RoadSegment;

public class EmptyNavigationListener implements NaviEventListener {
    /**
     * The parameter type is fully qualified because DriverYawReason is not among the imports. An
     * override needs the same qualified name or an added import.
     */
    @Override public void onYawReason(com.didi.navi.core.model.DriverYawReason driverYawReason) { }
    @Override public void onRerouteStart() { }
    /**
     * The facility list is neither read nor stored. An override that needs the entries after the
     * call returns must keep its own reference or copy.
     */
    @Override public void onFacilities(ArrayList<NavHighwayFacility> statusInfoList) { }
    @Override public void onEtaUpdate(long time, String text) { }
    @Override public void onTrafficCause(TrafficCauseInfo trafficCauseInfo) { }
    @Override public void onEnd() { }
    @Override public void onBelvoNia(BelvoNia event) { }
    @Override public void onSegmentFlag(boolean showCenter, RoadSegment segment) { }
    @Override public void onCode(String key, int arg) { }
    @Override public void onShowMap(boolean isShow) { }
    @Override public void onReroute() { }
    @Override public void onParallelRoad(ParallelRoadInfo parallelRoadInfo) { }
    @Override public void onTrafficClear() { }
    /**
     * is3d and routeIndex arrive alongside the camera list but are ignored here. An override
     * receives all three together on each call.
     */
    @Override public void onCameraList(boolean is3d, int routeIndex, List<CameraInfo> locations) { }
    @Override public void onTrafficLayer(boolean show) { }
    @Override public void onArrivalStatus(boolean isArrive, ArrivalInfo info) { }
    @Override public void onHighwayInfo(ArrayList<NavHighwayFacility> facilityGroups) { }
    @Override public void onReady() { }
    @Override public void onOverlay(String key, Drawable icon, int arg) { }
    @Override public void onToggle(String id, boolean isOpen) { }
    @Override public void onSoundStop() { }
    /**
     * Named events carry a LaneInfo as their payload, as onEventAt does. Neither method reads it
     * here.
     */
    @Override public void onNamedEvent(String eventName, LaneInfo events) { }
    @Override public void onRecalculate() { }
    @Override public void onMarker(String label, Drawable icon) { }
    @Override public void onText(String key, String content) { }
    /**
     * The two lists are parallel inputs, and nothing here checks that their sizes match. An
     * override that pairs them by position has to check the sizes itself.
     */
    @Override public void onLegacyPoints(ArrayList<Integer> points, ArrayList<LatLng> extra) { }
    @Override public void onLostVoices(NavLostVoicesInfo info) { }
    @Override public void onRoutePoints(String routeIdx, ArrayList<Integer> startPointsIdx, ArrayList<LatLng> endPoints) { }
    @Override public void onRouteEvent(NavInfo navInfo) { }
    @Override public void onEventTime(long time) { }
    @Override public void onHint(String hint) { }
    @Override public void onSectionSegments(@Nullable NavTrafficSectionSegments navTrafficSectionSegments) { }
    @Override public void onEnabled() { }
    @Override public void onLabel(String label) { }
    @Override public void onSegmentsChanged(List<RoadSegment> descriptors) { }
    @Override public void onRouteVisible(boolean isRefresh) { }
    @Override public void onDestroy() { }
    @Override public void onArrived(NavArrivedEventBackInfo info) { }
    @Override public void onIds(String key, int count, long[] ids) { }
    @Override public void onNumber(String key, int num) { }
    /**
     * Both the key and the icon may be null per their annotations. An override has to check each
     * one before use.
     */
    @Override public void onIconUpdate(@Nullable String key, @Nullable Drawable icon) { }
    @Override public void onLevel(int level) { }
    @Override public void onCompleted() { }
    @Override public void onStreetView(StreetViewOfDest destDetail) { }
    @Override public void onDestinationPoint(LatLng destPoint) { }
    @Override public void onCleared() { }
    @Override public void onRouteClear() { }
    @Override public void onNightMode(boolean isNight) { }
    @Override public void onDisplayRefresh() { }
    @Override public void onRoadName(String name) { }
    @Override public void onLane(LaneInfo laneInfo) { }
    @Override public void onJsonRoute(JsonRoute route) { }
    @Override public void onTrafficSection(int sectionIndex, NavTrafficSection trafficSection) { }
    @Override public void onBubbleClick(@NonNull ClickBlockBubbleParam bubbleParam) { }
    @Override public void onSetTrafficEvent(List<Long> data) { }
    @Override public void onArrivedNamed(String eventName, NavArrivedEventBackInfo info) { }
    @Override public void onExploreCameraEvent(ArrayList<CameraInfo> locations) { }
    @Override public void onIndexChanged(int index) { }
    @Override public void onRouteConfig(boolean flag) { }
    @Override public void onAutoZoom(boolean bOpen) { }
    /**
     * audioData is never read, so a null or empty array passes through without effect here.
     */
    @Override public void onAudioData(String label, byte[] audioData, boolean isAccusticRecognition) { }
    @Override public void onClear() { }
    @Override public void onZoomLevel(int zoomLevel) { }
    @Override public void onExtraText(String text) { }
    @Override public void onIndexPair(ArrayList<Integer> index, ArrayList<Integer> extra) { }
    @Override public void onTipShow(String tip) { }
    @Override public void onSegmentToggle(RoadSegment descriptor, boolean isOpen) { }
    /**
     * routeInfos is typed by the RouteInfo interface, so an override sees only the methods that
     * interface declares.
     */
    @Override public void onTrafficSegments(String routeListId, List<RouteInfo> routeInfos, int routeId) { }
    @Override public void onCameraRegion(String key, ArrayList<CameraInfo> value) { }
    @Override public void onCancel() { }
    @Override public void onScene(String text, int scene) { }
    @Override public void onLinkIds(String routeId, ArrayList<Integer> linkId, ArrayList<Integer> mindex) { }
    @Override public void onNotice(int code, String text) { }
    @Override public void onEventAt(int id, LaneInfo event) { }
    /**
     * Uses the fully qualified route.RouteCallback because that type is not imported.
     */
    @Override public void onSearchResult(route.RouteCallback result) { }
    @Override public void onPlateText(String plateText) { }
    @Override public void onResume() { }
    @Override public void onLaneHide() { }
    @Override public void onClearAll() { }
    @Override public void onTrafficResult(NavigationTrafficResult result) { }
    @Override public void onRefresh() { }
    @Override public void onUpdate() { }
    @Override public void onEnabledChanged(boolean enabled) { }
    @Override public void onStop() { }
    @Override public void onPause() { }
    @Override public void onMapReady() { }
    /**
     * All three arguments are ignored. An override that needs the match data reads it from the
     * RouteAction fields.
     */
    @Override public void onAttachResult(String naviId, AttachResult attachAddress, RouteAction match) { }
    @Override public void onFollowMode(boolean isOpen) { }
    @Override public void onBackPressed() { }
    @Override public void onGuideStatus(GuideInfo info, int status) { }
    @Override public void onCompass(boolean enabled) { }
    @Override public void onCameraInfo(CameraInfo cameraInfo) { }
    @Override public void onMuteChanged(boolean muted) { }
    /**
     * This is the only callback with a return value. The default answer is 0 for every ProgressParam,
     * including null, because the argument is never read. Overriding it changes what the caller
     * receives, unlike overriding the void callbacks.
     */
    @Override public int evaluateProgress(ProgressParam event) { return 0; }
    /**
     * The remaining callbacks, like the others, return immediately without touching their
     * argument.
     */
    @Override public void onSpeed(NavSpeedInfo info) { }
    @Override public void onLane3D(Lane3DInfo lane3DInfo) { }
}
