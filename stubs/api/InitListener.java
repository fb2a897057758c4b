// Stand-in for the eID card-reader SDK's setup callback.
package api;

public interface InitListener {
    void onSuccess();

    void onFailed(int code, String message);
}
