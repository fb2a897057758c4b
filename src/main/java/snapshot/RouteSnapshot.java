package snapshot;

/** A snapshot of the route state. */
public class RouteSnapshot {
}
