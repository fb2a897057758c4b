package navigation;

/** Handle of a route held by the engine. */
public class RouteHandle {
}
