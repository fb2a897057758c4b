// Stand-in for the push transport SDK's request context (named by push.transport.PushListener only).
package call;

public final class CallContext {
}
