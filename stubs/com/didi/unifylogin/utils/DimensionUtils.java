// Stand-in for the sign-in SDK's dimension helper.
package com.didi.unifylogin.utils;

import android.content.Context;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
