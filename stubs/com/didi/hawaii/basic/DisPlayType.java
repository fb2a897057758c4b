// Stand-in for the navigation SDK's display type constants; StatusType marks a guide status int.
package com.didi.hawaii.basic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisPlayType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusType {
    }
}
