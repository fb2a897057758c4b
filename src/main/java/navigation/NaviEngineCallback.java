package navigation;

/** Callback of the navigation engine. */
public interface NaviEngineCallback {
}
