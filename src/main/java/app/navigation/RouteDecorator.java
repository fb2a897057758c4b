package app.navigation;

/** Decorates a route; handed in through RouteInfo.setRouteDecorator. */
public interface RouteDecorator {
}
