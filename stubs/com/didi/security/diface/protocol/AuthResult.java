// Stand-in for the face-auth protocol (diface): the answer to a query for unsigned agreements.
package com.didi.security.diface.protocol;

import java.util.List;

public class AuthResult {
    public int code;
    public String message;
    public List<String> unsignedDocIds;
}
