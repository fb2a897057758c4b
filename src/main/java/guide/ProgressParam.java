package guide;

/** Input of NaviEventListener.evaluateProgress. */
public class ProgressParam {
}
