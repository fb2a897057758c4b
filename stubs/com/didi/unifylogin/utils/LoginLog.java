// Stand-in for the sign-in SDK's log: writes through the logger the app handed to its setup.
package com.didi.unifylogin.utils;

import com.didi.sdk.business.api.LogManager;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;

public class LoginLog {
    public static void log(String msg) {
        LoginInitParam param = OneLoginFacade.getInitParam();
        if (param != null && param.logProvider != null) {
            LogManager logger = param.logProvider.invoke();
            logger.info("OneLogin", msg);
        }
    }
}
