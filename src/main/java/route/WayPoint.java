package route;

/** A point of a route's track. */
public class WayPoint {
}
