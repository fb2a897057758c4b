package routematch;

/** Input of route matching. */
public class MatchInput {
}
