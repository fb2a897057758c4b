// Stand-in for the face SDK's auth RPC: posts the params as a form to the service URL; the body comes back as text.
package api;

import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

public interface AuthApi extends RpcService {
    void request(Map<String, Object> params, Object extra, RpcService.Callback<String> callback);
}
