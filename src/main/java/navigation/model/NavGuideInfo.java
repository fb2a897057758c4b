/*
 * Collects one navigation guidance update: instruction text and counters, remaining distance,
 * speed, event info, highway and toll details, jam window, parallel road and road side. Fields are
 * public, and the setters assign references directly, so lists, arrays and nested objects stay
 * shared with whoever passed them in. Three nested records hold the jam window, toll route and
 * road side data, and JamWindowInfo copies some values out of a listener text parameter. clear()
 * resets only part of this state, so a reused instance keeps the rest until each field is set
 * again.
 */
package navigation.model;

import app.navigation.LaneInfo;

import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import java.util.ArrayList;

public class NavGuideInfo {
    public int guideId;
    public String guideText;
    public String guideTitle;
    /**
     * Stored by reference through setHighwayFacilities, so later edits to the caller's list show
     * up here.
     */
    public ArrayList<NavHighwayFacility> highwayFacilities;
    public int guideCount;
    public int guideLevel;
    /**
     * Starts at -1 while the other numeric fields start at 0, so -1 means never set. clear()
     * leaves it unchanged.
     */
    public long remainingDistance = -1;
    public NavSpeedInfo speedInfo;
    public JamWindowInfo jamWindow;
    public String roadName;
    /**
     * The array passed to setTimestamps is kept, not copied.
     */
    public long[] timestamps;
    /**
     * Also defaults to -1 as an unset marker, and also survives clear().
     */
    public int guideIndex = -1;
    public LaneInfo eventInfo;
    public boolean isHighwayGuide;
    public String routeName;
    public TollRouteInfo tollRouteInfo;
    public int routeType;
    public ParallelRoadInfo parallelRoad;
    /**
     * Not reset by clear(), unlike jamWindow and tollRouteInfo, so an old road side stays until
     * setRoadSide is called again.
     */
    public RoadSideInfo roadSide;

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public String getGuideText() {
        return guideText;
    }

    public void setGuideCount(int count) {
        this.guideCount = count;
    }

    public int getGuideCount() {
        return guideCount;
    }

    public void setGuideLevel(int level) {
        this.guideLevel = level;
    }

    public int getGuideLevel() {
        return guideLevel;
    }

    public void setRemainingDistance(long remainDistance) {
        this.remainingDistance = remainDistance;
    }

    public long getRemainingDistance() {
        return remainingDistance;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadName() {
        return this.roadName;
    }
    public void setTimestamps(long[] timestamps) {
        this.timestamps = timestamps;
    }

    public long[] getTimestamps() {
        return timestamps;
    }


    public void setEventInfo(LaneInfo laneInfo) {
        this.eventInfo = laneInfo;
    }

    public LaneInfo getEventInfo() {
        return eventInfo;
    }

    public void setGuideIndex(int guideIndex) {
        this.guideIndex = guideIndex;
    }

    public int getGuideIndex() {
        return guideIndex;
    }

    public void setHighwayGuide(boolean isHighwayGuide) {
        this.isHighwayGuide = isHighwayGuide;
    }

    public boolean isHighwayGuide() {
        return isHighwayGuide;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setParallelRoad(ParallelRoadInfo parallelRoad) {
        this.parallelRoad = parallelRoad;
    }

    public ParallelRoadInfo getParallelRoad() {
        return parallelRoad;
    }

    public void setHighwayFacilities(ArrayList<NavHighwayFacility> highwayFacilities) {
        this.highwayFacilities = highwayFacilities;
    }

    public ArrayList<NavHighwayFacility> getHighwayFacilities() {
        return highwayFacilities;
    }

    public void setTollRouteInfo(TollRouteInfo info) {
        this.tollRouteInfo = info;
    }

    public TollRouteInfo getTollRouteInfo() {
        return tollRouteInfo;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setSpeedInfo(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public NavSpeedInfo getSpeedInfo() {
        return speedInfo;
    }

    public void setJamWindow(JamWindowInfo jamWindow) {
        this.jamWindow = jamWindow;
    }


    public static class JamWindowInfo {
        public int type;

        public int windowType;

        public long time;
        public String edaDiff;
        public int diffJamLen;
        public DynamicRouteListener.TextParam textParam;
        /**
         * Dereferences textParam at once, so a null argument throws NullPointerException. eta,
         * diffEda and diffJamLen are read once into time, edaDiff and diffJamLen; reassigning them
         * on textParam later does not update these fields, although textParam itself is kept.
         */
        public JamWindowInfo(int type, int windowType, DynamicRouteListener.TextParam textParam) {
            this.time = textParam.eta;
            this.edaDiff = textParam.diffEda;
            this.diffJamLen = textParam.diffJamLen;
            this.type = type;
            this.windowType= windowType;
            this.textParam = textParam;

        }
    }
    public static class TollRouteInfo {
        public int information_type;
        public long eta;
        public String tollMoney;
        public String chooseNewMsg;

        /**
         * information_type is the last parameter even though it is the first field declared.
         */
        public TollRouteInfo(long eta, String tollMoney, String chooseNewMsg, int information_type) {
            this.eta = eta;
            this.tollMoney = tollMoney;
            this.chooseNewMsg = chooseNewMsg;
            this.information_type = information_type;
        }
    }

    /**
     * 道路类型结构体
     */
    public static class RoadSideInfo {
        public int confidence;

        public boolean isMainRoad;

        public int mainSideYawType;

        public int dia_version;

        public RoadSideInfo(int confidence, boolean isMainRoad, int mainSideYawType, int dia_version) {
            this.confidence = confidence;
            this.isMainRoad = isMainRoad;
            this.mainSideYawType = mainSideYawType;
            this.dia_version = dia_version;
        }
    }
    /**
     * Resets only these seven object fields. guideId, guideText, guideCount, guideLevel,
     * remainingDistance, roadName, timestamps, guideIndex, isHighwayGuide, routeName, routeType
     * and roadSide keep their values.
     */
    public void clear() {
        this.speedInfo = null;
        this.guideTitle = null;
        this.eventInfo = null;
        this.parallelRoad = null;
        this.highwayFacilities = null;
        this.jamWindow = null;
        this.tollRouteInfo = null;
    }

    public JamWindowInfo getJamWindow() {
        return jamWindow;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRoadSide(RoadSideInfo roadSide) {
        this.roadSide = roadSide;
    }

    public RoadSideInfo getRoadSide() {
        return roadSide;
    }
}
