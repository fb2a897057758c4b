// Stand-in for the push channel SDK: the long-lived link to the push server.
package com.didi.sdk.tpush;

import com.didi.sdk.dpush.AbsPushRcvDataListener;

import java.math.BigInteger;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Connects (reporting connecting, then connected), hands each message given to deliver() to the
 * listeners of its type while connected, and numbers what is sent while connected.
 */
public final class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    private final Set<IConnectionRspListener> connectionListeners = new CopyOnWriteArraySet<>();
    private final Set<AbsPushRcvDataListener> dataListeners = new CopyOnWriteArraySet<>();
    private final AtomicLong seq = new AtomicLong();
    private volatile int state = -1;
    private volatile String token;

    public void connect(String uid) {
        setState(0);
        token = uid + "-" + UUID.randomUUID();
        setState(1);
    }

    public void disconnect() {
        if (state != -1) {
            setState(-1);
        }
    }

    /** Disconnects and drops every listener. */
    public void release() {
        disconnect();
        connectionListeners.clear();
        dataListeners.clear();
    }

    public int getState() {
        return state;
    }

    public String getToken() {
        return state == 1 ? token : null;
    }

    public void addConnectionListener(IConnectionRspListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(IConnectionRspListener listener) {
        connectionListeners.remove(listener);
    }

    public void addDataListener(AbsPushRcvDataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(AbsPushRcvDataListener listener) {
        dataListeners.remove(listener);
    }

    /** A message from the server; dropped while the link is down. */
    public void deliver(int type, byte[] data) {
        if (state != 1) {
            return;
        }
        for (AbsPushRcvDataListener listener : dataListeners) {
            if (listener.getRcvType() == type) {
                listener.onReceive(data);
            }
        }
    }

    /** The message id, or null while the link is down. */
    public BigInteger send(int type, byte[] data) {
        return state == 1 ? BigInteger.valueOf(seq.incrementAndGet()) : null;
    }

    private void setState(int newState) {
        state = newState;
        for (IConnectionRspListener listener : connectionListeners) {
            listener.onConnectionRsp(newState);
        }
    }
}
