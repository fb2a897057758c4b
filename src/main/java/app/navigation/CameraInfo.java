/*
 * Holds one camera or electronic-eye record for navigation as a set of mutable public fields, plus
 * constants for direction, eye type and risk type codes. Equality and hashing use only the map
 * point, eye type, speed and weight, so two records that differ in distance, index or risk fields
 * still count as equal. The query methods test eyeType or riskType against the constants, and
 * updateHighRisk is the only method that writes a field.
 */
package app.navigation;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

/**
 * 摄像头、电子眼
 */
public class CameraInfo {
    public static final int DIRECTION_CENTER= 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int EYE_TYPE_BUBBLE = 0;
    public static final int EYE_TYPE_ICON = 1;
    /**
     * isSafetyEye treats these three codes as one inclusive range from 500 to 502, so the range
     * test depends on them staying consecutive.
     */
    public static final int EYE_TYPE_SAFETY_ACCIDENT_AREA = 500;
    public static final int EYE_TYPE_SAFETY_PEOPLE_EASY_COME = 501;
    public static final int EYE_TYPE_SAFETY_NO_LIGHT_CROSSING = 502;
    public static final int CAMERA_RISK_TYPE_MULTI_PEOPLE_SNAP = 1;
    public static final int CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP = 2;
    public static final int CAMERA_RISK_TYPE_SOON_SNAP = 3;
    public static final int CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP = 4;
    public int index;

    /**
     * Starts at -1 rather than 0, so a record whose distance was never assigned can be told apart
     * from one at distance 0.
     */
    public int distance = -1;

    public int eyeType;

    public int speed;

    @NonNull
    public LatLng mapPoint;

    public int weight;

    public boolean anchorCenter;

    public String fileName = "";

    public int groupId;

    public int bubbleType;

    public int direction;

    public int curDirection;

    public String describe;

    public boolean isUpdate = false;

    public boolean isHighRisk = false;

    public boolean isSpeedSection = false;

    public boolean isGroup = false;

    public CameraInfo subNcd;

    public String subFileName = "";

    public int riskType = 0;

    public int riskLevel = 0;

    public String riskTypeName = "";

    /**
     * A record with a null mapPoint equals only itself, because the identity check runs before the
     * null guard. Otherwise mapPoint, eyeType, speed and weight must all match. A null obj fails
     * instanceof and returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CameraInfo)) {
            return false;
        } else {
            CameraInfo cameraInfo = (CameraInfo)obj;
            if (null == cameraInfo) {
                return false;
            } else {
                return null != this.mapPoint && null != cameraInfo.mapPoint && this.eyeType == cameraInfo.eyeType && this.speed == cameraInfo.speed && this.weight == cameraInfo.weight && this.mapPoint.equals(cameraInfo.mapPoint);
            }
        }
    }

    /**
     * Hashes the same four fields that equals compares, so equal records get equal hashes, and
     * Objects.hash accepts a null mapPoint.
     */
    public int hashCode() {
        return java.util.Objects.hash(mapPoint, eyeType, speed, weight);
    }

    /**
     * Prints index through describe only; the boolean flags, subNcd, subFileName and the risk
     * fields are left out.
     */
    public String toString() {
        return "NavigationCameraDescriptor{index=" + this.index + ", distance=" + this.distance + ", eyeType=" + this.eyeType + ", speed=" + this.speed + ", mapPoint=" + this.mapPoint + ", weight=" + this.weight + ", anchorCenter=" + this.anchorCenter + ", fileName='" + this.fileName + '\'' + ", groupId=" + this.groupId + ", bubbleType=" + this.bubbleType + ", direction=" + this.direction + ", curDirection=" + this.curDirection + ", describe='" + this.describe + '\'' + '}';
    }

    public boolean isSafetyEye() {
        return this.eyeType >= EYE_TYPE_SAFETY_ACCIDENT_AREA && this.eyeType <= EYE_TYPE_SAFETY_NO_LIGHT_CROSSING;
    }

    /**
     * Sticky: once isHighRisk is true it stays true. For example, riskType 1 sets it, and changing
     * riskType to 3 and calling again still returns true.
     */
    public boolean updateHighRisk() {
        this.isHighRisk = this.isHighRisk || this.riskType == CAMERA_RISK_TYPE_MULTI_PEOPLE_SNAP;
        return this.isHighRisk;
    }

    /**
     * Inclusive range 19 to 23, which covers five eye types, tested with literals rather than
     * named constants.
     */
    public boolean isSpecialEyeType() {
        return this.eyeType >= 19 && this.eyeType <= 23;
    }

    public boolean isSafetyNoLightCrossing() {
        return EYE_TYPE_SAFETY_NO_LIGHT_CROSSING == this.eyeType;
    }

    /**
     * Matches risk types 2, 3 and 4 only; type 1 is picked up by updateHighRisk instead.
     */
    public boolean isRiskTypeSnap() {
        return this.riskType == CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP || this.riskType == CAMERA_RISK_TYPE_SOON_SNAP
                || this.riskType == CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP;
    }
}
