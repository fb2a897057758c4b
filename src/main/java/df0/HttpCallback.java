package df0;

import java.io.IOException;

/** The answer of one address-service call. */
public interface HttpCallback<T> {
    void onSuccess(T result);

    void onFailure(IOException e);
}
