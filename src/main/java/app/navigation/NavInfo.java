package app.navigation;

/** Navigation state handed to NaviEventListener.onRouteEvent. */
public class NavInfo {
}
