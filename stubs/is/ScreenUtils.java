// Stand-in for the address SDK's screen helper (package "is", a Kotlin keyword, hence Java).
package is;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
