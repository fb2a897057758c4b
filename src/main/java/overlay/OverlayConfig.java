package overlay;

/** The overlay a capture page draws over its preview (the guide page has none). */
public class OverlayConfig {
}
