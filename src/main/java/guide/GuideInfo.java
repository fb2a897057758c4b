package guide;

/** One guidance instruction. */
public class GuideInfo {
}
