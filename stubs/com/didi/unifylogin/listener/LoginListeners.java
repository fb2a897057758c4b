// Stand-in for the sign-in SDK's listener types (com.didi.unifylogin): the callbacks its screens use.
package com.didi.unifylogin.listener;

public interface LoginListeners {
    interface LoginListener {
    }

    interface LoginJumpListener {
    }

    /** Told when the user has been signed out. */
    interface LoginOutListener {
        void onSuccess();
    }

    interface TokenListener {
    }

    interface BizLoginListener {
    }

    interface GetParamsListener {
    }

    interface GlobalizationListener {
    }

    interface FaceListener {
    }

    interface ModifyEmailListener {
    }

    interface ModifyPasswordListener {
    }

    interface MultiFactorListener {
    }

    interface VerifyCodeListener {
    }

    interface WebViewListener {
    }

    interface LocationListener {
    }

    interface PrivacyListener {
    }

    interface LoadingViewListener {
    }

    interface ExtraInfoListener {
    }

    interface CustomStateFragment {
    }

    interface GuidePermissionsDelegate {
    }

    interface CancelAccFinishListener {
    }

    interface RefreshTicketInvalidListener {
    }

    interface SetCellListener {
    }

    interface WhatsAppListener {
    }

    interface LoginInterceptor {
    }

    interface LoginBaseActivityDelegate {
    }
}
