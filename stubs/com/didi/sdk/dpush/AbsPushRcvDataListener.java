// Stand-in for the push channel SDK's data listener.
package com.didi.sdk.dpush;

/** Receives the payload of every pushed message of its type. */
public abstract class AbsPushRcvDataListener {
    public abstract int getRcvType();

    public abstract void onReceive(byte[] data);
}
