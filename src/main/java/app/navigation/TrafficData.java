package app.navigation;

/** Traffic along the current route. */
public class TrafficData {

    /** The traffic state of a route. */
    public static class RouteStatus {
    }
}
