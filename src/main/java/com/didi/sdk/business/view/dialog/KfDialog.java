package com.didi.sdk.business.view.dialog;

/** The app's two-button dialog: its button listener. */
public class KfDialog {
    public interface Listener {
        void onConfirm();

        void cancel();
    }
}
