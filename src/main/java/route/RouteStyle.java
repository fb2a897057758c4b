package route;

/** Drawing style of a route line. */
public class RouteStyle {
}
