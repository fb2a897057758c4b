/*
 * The window must draw system bar backgrounds, hence the flag, before the status bar colour takes
 * effect.
 */
package helper;

import android.view.Window;
import android.view.WindowManager;

/** Paints the status bar. */
public class WindowHelper {
    public static void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
