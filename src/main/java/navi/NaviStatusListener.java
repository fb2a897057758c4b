package navi;

/** Listens to navigation status changes. */
public interface NaviStatusListener {
}
