// Stand-in for the sign-in SDK's page-state keys.
package com.didi.unifylogin.utils;

public class LoginState {
    public static final String LOGIN_PAGE_STATE = "login_page_state";
}
