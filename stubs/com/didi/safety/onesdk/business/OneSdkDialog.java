// Stand-in for the face/ID-capture SDK (OneSdk): its confirm dialog (exit the capture flow?).
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.didi.safety.onesdk.R;

import dialog.DialogButtons;

public class OneSdkDialog {
    private final Activity activity;
    private BuryPoint.Params point;
    private int color;

    public OneSdkDialog(Activity activity) {
        this.activity = activity;
    }

    public OneSdkDialog setPoint(BuryPoint.Params point) {
        this.point = point;
        return this;
    }

    public OneSdkDialog setColor(int color) {
        this.color = color;
        return this;
    }

    private void report(int button) {
        if (point != null) {
            new BuryPoint(point).reportDialogClick(button);
        }
    }

    /** OK (reported 1) runs okAction; cancel (reported 0) runs cancelAction when there is one. */
    public AlertDialog show(final DialogButtons.ClickAction cancelAction, final DialogButtons.ClickAction okAction) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.safety_onesdk_exit_message)
                .setPositiveButton(R.string.safety_onesdk_exit_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        report(1);
                        if (okAction != null) {
                            okAction.onClick();
                        }
                    }
                })
                .setNegativeButton(R.string.safety_onesdk_exit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        report(0);
                        if (cancelAction != null) {
                            cancelAction.onClick();
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        return dialog;
    }
}
