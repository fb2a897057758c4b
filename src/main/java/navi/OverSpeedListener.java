package navi;

/** Listens to over-speed events. */
public interface OverSpeedListener {
}
