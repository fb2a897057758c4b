package navigation;

/** One section of a route. */
public class RouteSection {
}
