/*
 * Carries one map-matching outcome as public fields: the raw fix, the point attached to the route,
 * route indices, heading, speed and timing. toString renders every field.
 */
package app.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Plain mutable holder with no constructor logic. Every field starts at the Java default (false,
 * null or 0) until whoever produces the result fills it.
 */
public class AttachResult {
    public boolean isValidAttach;//是否为有效的吸附点
    public LatLng location;//原始坐标点
    public LatLng attached;//吸附后的坐标点
    public LatLng originPoint;
    public int orignalPrePointIndex;//原始吸附点索引
    public int prePointIndex;//预处理吸附点索引
    public int segmentIndex;//segment索引
    public double shapeOffset;
    public float direction;//吸附后的方向
    public float velocity;
    public long localTime;//当前本地时间
    public long preProcessTime;//预处理时间
    public float locationAccuracy;//定位精度
    public long timeStamp;

    @Override
    public String toString() {
        // The label reads NavigationAttachResult rather than the class name. The index fields
        // print in a different order than they are declared.
        return "NavigationAttachResult{" +
                "isValidAttach=" + isValidAttach +
                ", location=" + location +
                ", attached=" + attached +
                ", originPoint=" + originPoint +
                ", segmentIndex=" + segmentIndex +
                ", shapeOffset=" + shapeOffset +
                ", prePointIndex=" + prePointIndex +
                ", orignalPrePointIndex=" + orignalPrePointIndex +
                ", direction=" + direction +
                ", velocity=" + velocity +
                ", localTime=" + localTime +
                ", preProcessTime=" + preProcessTime +
                ", locationAccuracy=" + locationAccuracy +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
