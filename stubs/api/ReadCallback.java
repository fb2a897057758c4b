// Stand-in for the eID card-reader SDK's read callback.
package api;

public interface ReadCallback {
    void onSuccess(String reqId);

    void onFailed(int code, String message);
}
