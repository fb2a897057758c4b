package route;

/** Details of one route and its sections (one type for the navi. and route. imports). */
public class RouteDetail {
    public static class Section {
    }
}
