package routematch;

/** The route the car is matched to (one type for the matching. and routematch. imports). */
public class MatchedRouteInfo {
}
