package traffic;

/** Traffic status of a route stretch (one type for the status. and traffic. imports). */
public class TrafficStatus {
}
