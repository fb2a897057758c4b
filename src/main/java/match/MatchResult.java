package match;

import app.navigation.AttachResult;

/** The engine's match of a point onto a route: the same record as AttachResult. */
public class MatchResult extends AttachResult {
}
