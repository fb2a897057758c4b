// Stand-in for the face/ID-capture SDK (OneSdk): the liveness plan's report code.
package com.didi.safety.onesdk.business;

public class AlivePlanUtil {
    /** "silent" 1, "action" 2, "reflect" 3, anything else 0. */
    public static int toCode(String alivePlan) {
        if ("silent".equals(alivePlan)) {
            return 1;
        } else if ("action".equals(alivePlan)) {
            return 2;
        } else if ("reflect".equals(alivePlan)) {
            return 3;
        }
        return 0;
    }
}
