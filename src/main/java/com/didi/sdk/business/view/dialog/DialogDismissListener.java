package com.didi.sdk.business.view.dialog;

/** Dismisses the dialog that a button listener belongs to. */
public interface DialogDismissListener {
    void onDismiss();
}
