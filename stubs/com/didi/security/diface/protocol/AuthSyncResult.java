// Stand-in for the face-auth protocol (diface): the answer to signing an agreement.
package com.didi.security.diface.protocol;

public class AuthSyncResult {
    public int code;
    public String message;
}
