// Stand-in for the didichuxing foundation RPC SDK (RpcService interfaces called over HTTP).
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/** Marker of an interface that RpcServiceFactory turns into HTTP calls. */
public interface RpcService {
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
