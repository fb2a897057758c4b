package route;

/** Engine route model records (one type for the guidance. and route. imports). */
public class RouteModel {
    public static class Segment {
    }
    public static class GuidanceInfo {
    }
    public static class Meta {
    }
    public static class Bounds {
    }
    public static class Event {
    }
    public static class Summary {
    }
    public static class RouteCandidate {
    }
    public static class RouteEvent {
    }
    public static class RouteInfo {
    }
    public static class RouteMeta {
    }
    public static class RouteTraffic {
    }
    public static class RouteSegment {
    }
}
