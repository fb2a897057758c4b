/*
 * Implements the screen-launch API by building explicit Intents for the entrance activities and
 * starting them from the caller's Context. Calls that take a listener hand it to a static
 * ListenerManager setter. startVerifyCode also stores the phone and omega info before the launch.
 * startBizLogin and startSetCell first read OneLoginFacade's store to choose between the login
 * screen, the authorization screen, the requested screen, or nothing. The class is registered for
 * ILoginActionApi through the BusinessRegistration annotation.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.MultiFactorAuthActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

import registry.BusinessRegistration;

@BusinessRegistration(ILoginActionApi.class)
public class LoginActionApi implements ILoginActionApi {

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
     * such as an Application or Service. The flag is added only in that case, so launches from an
     * Activity stay in its task. Methods that put extras repeat this check inline instead of
     * calling here.
     */
    public final void launchActivity(Context context, Class<?> target) {
        Intent activityIntent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(activityIntent);
    }

    @Override
    public void startOneLogin(@NonNull Context context) {
        launchActivity(context, OneLoginActivity.class);
    }

    @Override
    public void startOneLoginWithState(@NonNull final Context context, int loginState) {
        // Same flow as launchActivity, plus the loginState extra under
        // LoginState.LOGIN_PAGE_STATE, so the page state travels with the Intent.
        Intent activityIntent = new Intent(context, OneLoginActivity.class);
        if (!(context instanceof Activity)) {
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activityIntent.putExtra(LoginState.LOGIN_PAGE_STATE, loginState);
        context.startActivity(activityIntent);
    }

    @Override
    public void startBizLogin(Context context, int bizId) {
        LoginLog.log("startBizLogin bizId:" + bizId);
        // The bizId is stored before any branch, so it is recorded even when nothing gets
        // launched.
        LoginStore.getInstance().setBizId(bizId);
        // Three outcomes. If not logged in, the login screen opens. If logged in but not
        // authorized for bizId, BizAuthorActivity opens. If logged in and authorized, nothing is
        // launched.
        if (!OneLoginFacade.getStore().isLoggedIn()) {
            LoginLog.log("startBizLogin login activity");
            launchActivity(context, OneLoginActivity.class);
        } else {
            //未授权则跳转授权页 否则什么都不做
            if (!OneLoginFacade.getStore().isBizAuthorized(bizId)) {
                LoginLog.log("startBizLogin BizAuthor activity");
                launchActivity(context, BizAuthorActivity.class);
            }
        }
    }

    @Override
    public void startOneLoginForResultFromFragment(final @NonNull Fragment fragment, int requestCode) {
        // fragment.getActivity() serves as the Intent context, so the fragment must be attached
        // when this is called.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), OneLoginActivity.class), requestCode);
    }

    @Override
    public void startOneLoginForResult(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OneLoginActivity.class), requestCode);
    }

    @Override
    public void startModifyEmail(@NonNull final Context context, LoginListeners.ModifyEmailListener listener) {
        Intent activityIntent = new Intent(context, SetEmailActivity.class);
        if (!(context instanceof Activity)) {
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(activityIntent);
        // Unlike startVerifyCode, the listener here is registered after the startActivity call.
        ListenerManager.setModifyEmailListener(listener);
    }

    @Override
    public void startModifyPassword(@NonNull Context context, LoginListeners.ModifyPasswordListener listener) {
        launchActivity(context, SetPwdActivity.class);
        ListenerManager.setModifyPasswordListener(listener);
    }

    @Override
    public void startCancelAccount(@NonNull final Context context, LoginListeners.CancelAccFinishListener listener) {
        launchActivity(context, CancelActivity.class);
        ListenerManager.setCancelAccFinishListener(listener);
    }

    @Override
    public void startMultiFactorAuth(@NonNull final Context context, int mfaScene, String multiFactorSessionId, LoginListeners.MultiFactorListener listener) {
        Intent multiFactorIntent = new Intent(context, MultiFactorAuthActivity.class);
        if (!(context instanceof Activity)) {
            multiFactorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The scene and session id travel under the literal keys "mfa_scene" and
        // "verify_session_id". The reading side must use the same strings.
        multiFactorIntent.putExtra("mfa_scene", mfaScene);
        multiFactorIntent.putExtra("verify_session_id", multiFactorSessionId);
        context.startActivity(multiFactorIntent);
        ListenerManager.setMultiFactorListener(listener);
    }

    @Override
    public void startVerifyCode(@NonNull final Context context, String phone, Map<String, Object> omegaInfo,
                                LoginListeners.VerifyCodeListener listener) {
        // The listener, phone and omega info are all stored before startActivity. omegaInfo goes
        // through setOmegaInfo here, which is distinct from the putExtras call used by
        // LoginConfigApi.setOmegaExtras.
        ListenerManager.setVerifyCodeListener(listener);
        LoginThirdApi.setPhone(phone);
        Intent activityIntent = new Intent(context, VerifyCodeActivity.class);
        if (!(context instanceof Activity)) {
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginOmegaUtil.setOmegaInfo(omegaInfo);
        context.startActivity(activityIntent);
    }

    @Override
    public void startThirdPartySet(@NonNull Context context) {
        launchActivity(context, ThirdPartySetActivity.class);
    }

    @Override
    public void startSetCell(@NonNull final Context context, LoginListeners.SetCellListener listener) {
        // When not logged in, the login screen opens instead of SetPhoneActivity, and the listener
        // is not registered in that branch.
        if (!OneLoginFacade.getStore().isLoggedIn()) {
            OneLoginFacade.getAction().startOneLogin(context);
        } else {
            launchActivity(context, SetPhoneActivity.class);
            ListenerManager.setSetCellListener(listener);
        }
    }

    @Override
    public void logout(Context context) {
        // Creates a new LoginOutManager on each call; this class keeps no state of its own.
        new LoginOutManager().logout(context);
    }
}
