// Stand-in for the face/ID-capture SDK (OneSdk): its business types.
package com.didi.safety.onesdk;

public enum BIZ_TYPE {
    TYPE_FACE, TYPE_CAR_FACE, TYPE_OCR, TYPE_GLOBAL_OCR
}
