package guide;

/** Arrival state of a guidance event. */
public class ArrivalInfo {
}
