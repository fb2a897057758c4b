/*
 * Mutable record of one route action with its offsets, length and indexes.
 */
package app.navigation;

public class RouteAction {
    public int type;
    public double shapeOffset;
    public int actionLength;
    public float offsetRate;
    public int segmentIndex;
    public int intersection;
    public int pointIndex;
}
