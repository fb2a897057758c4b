package com.didi.sdk.business.api;

/** The app's face-verification service, handed to the sign-in module at start. */
public class FaceVerifyService {
    private static final FaceVerifyService INSTANCE = new FaceVerifyService();

    public static FaceVerifyService getInstance() {
        return INSTANCE;
    }
}
