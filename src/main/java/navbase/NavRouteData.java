package navbase;

/** Engine route data. */
public class NavRouteData {
    public static class RouteStatus {
    }
}
