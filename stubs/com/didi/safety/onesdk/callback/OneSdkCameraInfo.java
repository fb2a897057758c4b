// Stand-in for the face/ID-capture SDK (OneSdk): the camera set-up a capture page asks for.
package com.didi.safety.onesdk.callback;

public class OneSdkCameraInfo {
    public int facing;
    public int previewWidth;
    public int previewHeight;
}
