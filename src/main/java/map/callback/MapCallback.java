package map.callback;

/** Listener of a map layer. */
public interface MapCallback {
}
