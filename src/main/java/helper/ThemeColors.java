package helper;

import android.graphics.Color;

/** The card's theme colour ("#RRGGBB"), or the default when it has none or it does not parse. */
public class ThemeColors {
    public static int getThemeColor(String color, int defaultColor) {
        if (color == null || color.isEmpty()) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
