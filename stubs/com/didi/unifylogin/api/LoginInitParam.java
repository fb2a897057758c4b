// Stand-in for the sign-in SDK's setup parameters: the app's services the SDK reads through suppliers.
package com.didi.unifylogin.api;

import app.callback.Supplier;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.KvStorage;
import com.didi.sdk.business.api.LocationHolder;
import com.didi.sdk.business.api.LogManager;
import com.didi.sdk.business.api.PageNameResolver;
import com.didi.sdk.business.api.RequestEnv;
import com.didi.sdk.business.api.ToastHelper2;

public class LoginInitParam {
    public Supplier<DialogService> dialogProvider;
    public Supplier<FaceVerifyService> faceVerifyProvider;
    public Supplier<KvStorage> kvStorageProvider;
    public Supplier<LocationHolder> locationProvider;
    public Supplier<LogManager> logProvider;
    public Supplier<PageNameResolver> pageNameProvider;
    public Supplier<RequestEnv> requestEnvProvider;
    public Supplier<ToastHelper2> toastProvider;
}
