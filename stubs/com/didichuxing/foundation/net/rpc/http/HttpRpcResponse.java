// Stand-in for the foundation SDK's HttpRpcResponse (a type in the response-interceptor hook).
package com.didichuxing.foundation.net.rpc.http;

public class HttpRpcResponse {
}
