package option;

/** Route planning options. */
public class RouteOption {
}
