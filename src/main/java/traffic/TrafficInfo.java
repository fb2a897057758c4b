package traffic;

/** Traffic ahead on the route. */
public class TrafficInfo {
}
