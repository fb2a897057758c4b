package route;

/** Result of a route search, delivered through NaviEventListener.onSearchResult. */
public interface RouteCallback {
}
