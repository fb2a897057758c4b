// Stand-in for the push transport SDK's response (its Body is named by push.transport.PushListener only).
package push.transport;

public final class Response {
    public static final class Body {
    }
}
