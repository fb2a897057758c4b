/*
 * Label text and tag attached to a map position. All three fields are final and set once in the
 * constructor, which accepts nulls without checking.
 */
package navigation.model;

import com.didi.map.outer.model.LatLng;

public class PointLabelInfo {

    public final LatLng position;

    public final String label;

    public final String tag;

    public PointLabelInfo(LatLng position, String label, String tag) {
        this.position = position;
        this.label = label;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

}
