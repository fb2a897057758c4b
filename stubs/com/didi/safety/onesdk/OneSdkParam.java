// Stand-in for the face/ID-capture SDK (OneSdk): the parameters a capture flow starts with.
package com.didi.safety.onesdk;

public class OneSdkParam {
    public String oneId;
    public String token;
}
