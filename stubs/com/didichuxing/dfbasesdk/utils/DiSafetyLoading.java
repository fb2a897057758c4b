// Stand-in for the safety base SDK's loading indicator (a progress dialog with an icon).
package com.didichuxing.dfbasesdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DiSafetyLoading {
    private final ProgressDialog dialog;

    public DiSafetyLoading(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public DiSafetyLoading setIcon(int drawableRes) {
        dialog.setIndeterminateDrawable(dialog.getContext().getDrawable(drawableRes));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
