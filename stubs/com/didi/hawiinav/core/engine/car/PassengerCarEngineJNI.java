// Stand-in for the navigation engine's native matcher (JNI): snaps an engine point onto the nearest
// segment of a shape (points in 1e-6 degrees, x = longitude, y = latitude), in plain Java.
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

import java.util.List;

import match.MatchResult;

public final class PassengerCarEngineJNI {
    /** Farthest a point may lie from the shape and still attach: about 50 m. */
    private static final double MAX_ATTACH_E6 = 450;

    /**
     * Fills result (attached point, index of the segment's first point, offset 0..1 along that
     * segment) and returns the segment index; returns -1 and leaves result empty when nothing
     * attaches.
     */
    public static long matchWithPointToSection(List<Point> points, Point pos, MatchResult result) {
        int best = -1;
        double bestDist = MAX_ATTACH_E6, bestT = 0, bestX = 0, bestY = 0;
        for (int i = 0; points != null && i + 1 < points.size(); i++) {
            Point a = points.get(i), b = points.get(i + 1);
            double dx = b.x - a.x, dy = b.y - a.y, len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((pos.x - a.x) * dx + (pos.y - a.y) * dy) / len2));
            double x = a.x + t * dx, y = a.y + t * dy, d = Math.hypot(pos.x - x, pos.y - y);
            if (d <= bestDist) {
                best = i;
                bestDist = d;
                bestT = t;
                bestX = x;
                bestY = y;
            }
        }
        if (best < 0) {
            return -1;
        }
        result.attached = new LatLng(bestY / 1e6, bestX / 1e6);
        result.prePointIndex = best;
        result.shapeOffset = bestT;
        return best;
    }
}
