package flags;

/** Engine navigation flags. */
public class NaviFlag {
}
