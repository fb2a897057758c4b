package com.didi.sdk.business.api;

import android.app.Dialog;

import java.util.List;

/** The dialog service's types: the dialog description, its buttons, and the listeners. */
public interface DialogServiceProvider {

    /** A server-described dialog (also parsed from JSON, e.g. an order's hook_info). */
    class DialogInfo {
        public String title;
        public String content;
        public String icon;
        public int showHeader;
        public int titleGravity;
        public int contentGravity;
        public List<DialogButtonInfo> button;

        public static class DialogButtonInfo {
            public String text;
            public boolean is_highlight;
            public int type;
            public String url;
            public int btnCountDown;
            public boolean onlyCloseForCountDownFinish;
        }
    }

    interface ResultListener<T> {
        void onSuccess(String dialogOrderId, T response, String key);

        void onFailure(String dialogOrderId, T response, String key);
    }

    /** A ResultListener whose subclasses override only the outcomes they need. */
    class Callback<T> implements ResultListener<T> {
        @Override
        public void onSuccess(String dialogOrderId, T response, String key) {
        }

        @Override
        public void onFailure(String dialogOrderId, T response, String key) {
        }
    }

    interface ButtonListener {
        void onButtonClick(int buttonType, int schemeType, String key);
    }

    interface LoadingDelegate {
        Dialog getInstance();

        Dialog show();

        Dialog showMessage(String msg);

        Dialog showAutoDismiss(long timeout);

        boolean isShowing();

        void dismiss();
    }
}
