/*
 * Mutable value object describing one map pass point: the order it belongs to, its get-on/get-off
 * role, its icon type, its coordinates and the circle drawn around it. Coordinates are kept twice,
 * as the raw lat/lng doubles and as a separate LatLng object, and nothing keeps the two in step.
 * Value equality and hashing cover every field, so two points with the same data compare equal
 * regardless of identity.
 */
package route;

import com.didi.common.map.model.LatLng;

import java.util.Objects;

public class PassPointInfo {
    /**
     * Values for pointType; 0, 1 and 2 overlap numerically with the odType constants, so the field
     * being checked decides the meaning.
     */
    public static final int POINT_TYPE_START = 0;
    public static final int POINT_TYPE_DESTINATION = 1;
    public static final int POINT_TYPE_PASS = 2;

    // odType 取值
    public static final int PASS_POINT_GET_ON_TYPE = 0;
    public static final int PASS_POINT_GET_OFF_TYPE = 1;

    /**
     * Shares the value 2 with POINT_TYPE_PASS but is grouped with the odType values.
     */
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;

    /**
     * Equals the default circleIndex, so a freshly built point reports this value until
     * setCircleIndex is called.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * orderId
     */
    public long orderId;
    /**
     * 途经点类型, 0：上车点, 1:下车点
     */
    public int odType;
    /**
     * 途经点图标的类型, 见 POINT_TYPE_* 常量
     */
    public int pointType;
    /**
     * 途经点在地图的坐标
     */
    public double lat;
    public double lng;
    /**
     * 途经点的 LatLng 对象
     */
    public LatLng latLng;
    /**
     * 途经点绘制圆的下标，默认 -1
     */
    public int circleIndex = -1;
    /**
     * 途经点绘制的圆的半径
     */
    public float circleRadius = 0;
    /**
     * 途经点名字
     */
    public String pointAddressName;

    /**
     * Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from -0.0,
     * unlike ==, keeping equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PassPointInfo that = (PassPointInfo) o;
        return orderId == that.orderId &&
                odType == that.odType &&
                pointType == that.pointType &&
                Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lng, lng) == 0 &&
                circleIndex == that.circleIndex &&
                Float.compare(that.circleRadius, circleRadius) == 0 &&
                Objects.equals(pointAddressName, that.pointAddressName) &&
                Objects.equals(latLng, that.latLng);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; since all are mutable, changing one while the
        // object is a HashMap key or HashSet element makes it unreachable there.
        return Objects.hash(orderId, odType, pointType, lat, lng, circleIndex, circleRadius, pointAddressName, latLng);
    }

    @Override
    public String toString() {
        // latLng is left out of the text, so two points printing identically may still be unequal
        // if their LatLng objects differ.
        return "DidiPassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", circleIndex=" + circleIndex +
                ", circleRadius=" + circleRadius +
                ", pointAddressName='" + pointAddressName + '\'' +
                '}';
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public double getLng() {
        return lng;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Updates only the raw latitude; latLng keeps its old value until setLatLng is called
     * separately.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setPointAddressName(String pointAddressName) {
        this.pointAddressName = pointAddressName;
    }

    public int getPointType() {
        return pointType;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPointAddressName() {
        return pointAddressName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the given object as is, without touching lat or lng, so both coordinate forms must be
     * set by the caller.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getLat() {
        return lat;
    }

    public int getOdType() {
        return odType;
    }

    public int getCircleIndex() {
        return circleIndex;
    }
}
