package route;

/** A route the navigation engine guides along. */
public class NaviRoute {
}
