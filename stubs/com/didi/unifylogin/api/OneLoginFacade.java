// Stand-in for the sign-in SDK's facade. Its action and config apis are the app's LoginActionApi and
// LoginConfigApi, found in the app's service registry where the program registers them; the store
// is the SDK's session store, which stays signed out until a sign-in saves a session.
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.store.LoginStore;

import loader.ServiceRegistry;

public class OneLoginFacade {
    private static volatile Context context;
    private static volatile LoginInitParam initParam;

    private static final ILoginFacade FACADE = new ILoginFacade() {
        @Override
        public void init(Context ctx, LoginInitParam param) {
            context = ctx.getApplicationContext();
            initParam = param;
        }
    };

    public static ILoginFacade getFacade() {
        return FACADE;
    }

    public static LoginInitParam getInitParam() {
        return initParam;
    }

    public static Context getContext() {
        return context;
    }

    public static ILoginConfigApi getConfigApi() {
        return ServiceRegistry.load(ILoginConfigApi.class).get();
    }

    public static ILoginActionApi getAction() {
        return ServiceRegistry.load(ILoginActionApi.class).get();
    }

    public static ILoginStoreApi getStore() {
        return LoginStore.getInstance();
    }
}
