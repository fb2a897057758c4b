package app.navigation;

/** Holds the route section callback type returned by RouteInfo. */
public class RouteCallbackHolder {
    public interface RouteSectionCallback {
    }
}
