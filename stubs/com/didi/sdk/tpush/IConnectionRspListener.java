// Stand-in for the push channel SDK's connection listener.
package com.didi.sdk.tpush;

/** Told each connection state: 1 connected, 0 connecting, -1 disconnected. */
public interface IConnectionRspListener {
    void onConnectionRsp(int state);
}
