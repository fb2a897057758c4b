/*
 * Declares the calls a host app uses to open the login, account-management and verification
 * screens, and to log out. The methods that take a listener register it together with the screen
 * launch. Two result-based starters are kept only for older callers.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

public interface ILoginActionApi {

    void startOneLogin(@NonNull final Context context);

    /**
     * @param loginState 登录页面状态
     */
    void startOneLoginWithState(@NonNull final Context context, int loginState);

    /**
     * The result comes back to the fragment's onActivityResult under the given requestCode.
     */
    @Deprecated
    void startOneLoginForResultFromFragment(final @NonNull Fragment fragment, int requestCode);

    @Deprecated
    void startOneLoginForResult(@NonNull Activity activity, int requestCode);

    void startCancelAccount(@NonNull final Context context, LoginListeners.CancelAccFinishListener listener);

    void startMultiFactorAuth(@NonNull final Context context, int scene, String sessionId, LoginListeners.MultiFactorListener listener);

    void startSetCell(@NonNull final Context context, LoginListeners.SetCellListener listener);

    void startModifyEmail(@NonNull final Context context, LoginListeners.ModifyEmailListener listener);

    void startModifyPassword(@NonNull final Context context, LoginListeners.ModifyPasswordListener listener);

    /**
     * omegaInfo is passed along with the launch of the verify-code screen, separate from the
     * global extras set through the config API.
     */
    void startVerifyCode(@NonNull final Context context, String phone, Map<String, Object> omegaInfo, LoginListeners.VerifyCodeListener listener);

    void startThirdPartySet(@NonNull final Context context);

    /**
     * bizId selects the business whose login or authorization is checked.
     */
    void startBizLogin(Context context, int bizId);

    void logout(Context context);
}
