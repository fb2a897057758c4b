// Stand-in for the web container SDK's JS callback: native code answers a page call with its arguments.
package callback;

public interface JsCallback {
    void onCallBack(Object... args);
}
