package segment;

/** A road segment of the route. */
public class RoadSegment {
}
