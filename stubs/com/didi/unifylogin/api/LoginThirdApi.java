// Stand-in for the sign-in SDK's third-party data: the phone the verify-code screen starts with.
package com.didi.unifylogin.api;

public class LoginThirdApi {
    private static volatile String phone;

    public static void setPhone(String phone) {
        LoginThirdApi.phone = phone;
    }

    public static String getPhone() {
        return phone;
    }
}
