/*
 * Reads the night-mode bits of the app context's configuration and reports them as a boolean, a
 * theme name ("dark" or "light") or an id ("1" or "0"). Each call reads the configuration again.
 */
package theme;

import android.content.Context;
import android.content.res.Configuration;

import com.didi.sdk.business.api.AppContextHolder;

/** The app's theme follows the system's night mode. */
public class ThemeUtil {
    public static boolean isDarkMode() {
        Context context = AppContextHolder.getInstance().getAppContext();
        // The mask keeps only the night bits, so an undefined night mode counts as light.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getCurrentTheme() {
        return isDarkMode() ? "dark" : "light";
    }

    public static String getThemeId() {
        return isDarkMode() ? "1" : "0";
    }

    public static String getThemeName() {
        return getCurrentTheme();
    }
}
