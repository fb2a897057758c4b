/*
 * Holds one car position matched onto a route section, along with the shape point index and offset
 * where it landed and an optional map marker. matchWithPoints runs the engine match and updates
 * these fields in place, and compareTo orders results along the route's shape.
 */
package navigation;

import androidx.annotation.NonNull;

import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LinkMarker;

import java.util.List;

import match.MatchResult;

public class SectionMatch implements Comparable<SectionMatch> {
    public LatLng matchedPos; //纠正后的车位置
    public int coorIndex;
    public double shapeOffset;
    /**
     * Stays -1 until matchWithPoints stores the section id returned by the engine.
     */
    public long matchedSectionId = -1;
    public LinkMarker matchedLinkMarker;

    public SectionMatch(LatLng latLng) {
        this.matchedPos = latLng;
    }

    @Override
    public String toString() {
        return "coorIndex=" + coorIndex + "\tshapOffset=" + shapeOffset;
    }

    public void removeMarker() {
        // Removes the marker from the map and drops the reference, so repeated calls do nothing.
        if (matchedLinkMarker != null) {
            matchedLinkMarker.remove();
            matchedLinkMarker = null;
        }
    }

    public long getSectionId() {
        return matchedSectionId;
    }

    public LatLng getMatchedPos() {
        return matchedPos;
    }

    public double getShapeOffset() {
        return shapeOffset;
    }

    /**
     * Orders by coorIndex first, then by shapeOffset; for example, index 3 with offset 0.8 sorts
     * after index 3 with 0.2 but before index 4 with 0.0.
     */
    @Override
    public int compareTo(@NonNull SectionMatch o) {
        if (getCoorIndex() > o.getCoorIndex())
            return 1;
        else if (getCoorIndex() == o.getCoorIndex()) {
            if (getShapeOffset() > o.getShapeOffset())
                return 1;
            else if (getShapeOffset() == o.getShapeOffset())
                return 0;
            else
                return -1;
        } else {
            return -1;
        }
    }

    public void setMarker(LinkMarker marker) {
        this.matchedLinkMarker = marker;
    }

    public SectionMatch matchWithPoints(List<android.graphics.Point> points) {
        MatchResult matchResult = new MatchResult();
        matchedSectionId =
                PassengerCarEngineJNI.matchWithPointToSection(points, coords.CoordConverter.toEnginePoint(getMatchedPos()), matchResult);
        if (matchResult.attached != null) {
            matchedPos = matchResult.attached;
            coorIndex = matchResult.prePointIndex;
            shapeOffset = matchResult.shapeOffset;
        } else {
            // A failed match sets coorIndex to -1, so it sorts before every matched result, and
            // matchedPos keeps the input position.
            coorIndex = -1;
            shapeOffset = 0.0d;
        }
        return this;
    }

    public LinkMarker getMarker() {
        return matchedLinkMarker;
    }

    public int getCoorIndex() {
        return coorIndex;
    }
}
