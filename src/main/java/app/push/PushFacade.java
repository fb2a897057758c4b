/*
 * Forwards every push-service call to one implementation obtained from ServiceRegistry, so callers
 * can use one shared object even when that lookup yields null. getInstance hands out the single
 * instance built lazily by the nested holder class, and that instance resolves its delegate once,
 * while it is being constructed. Each method checks the delegate for null first: with no delegate,
 * void calls do nothing, boolean queries return false and methods that return an object return
 * null. No state is kept besides the delegate, so any required order of calls comes from the
 * delegate.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.squareup.wire.Message;

import java.math.BigInteger;

import loader.ServiceRegistry;

public final class PushFacade implements PushService {

    /**
     * Holder idiom: the JVM initializes this nested class only when it is first used, here on the
     * first getInstance call, and class initialization runs once under the JVM's own lock, so
     * INSTANCE is created lazily and exactly once without explicit synchronization.
     */
    public static final class SingletonHolder {
        public static final PushFacade INSTANCE = new PushFacade(null);
    }

    public static final PushFacade getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Resolved during construction and final afterwards, so it never changes for the life of the
     * instance, and final-field semantics make it visible to other threads once the instance is
     * published. A null result here turns every method of the facade into a no-op.
     */
    public final PushService delegate = ServiceRegistry.load(PushService.class).get();

    // Called by the singleton holder; the helper argument is not used.
    public PushFacade(PushHelper helper) {
        this();
    }

    /**
     * The field initializer for delegate runs as part of this constructor, because it is the one
     * that does not delegate with this(); so either constructor performs exactly one registry
     * lookup per new instance.
     */
    public PushFacade() {
    }

    @Override
    public final void initialize() {
        if (delegate != null) {
            delegate.initialize();
        }
    }

    @Override
    public final void startPush() {
        if (delegate != null) {
            delegate.startPush();
        }
    }

    @Override
    public final void stopPush() {
        if (delegate != null) {
            delegate.stopPush();
        }
    }

    @Override
    public final boolean isAlive() {
        // Short-circuit evaluation returns false without touching a missing delegate, so a caller
        // cannot tell a missing implementation from a dead connection.
        return delegate != null && delegate.isAlive();
    }

    @Override
    public final void pausePush() {
        if (delegate != null) {
            delegate.pausePush();
        }
    }

    @Override
    public final void resumePush() {
        if (delegate != null) {
            delegate.resumePush();
        }
    }

    @Override
    public final void setUid(String uid) {
        if (delegate != null) {
            delegate.setUid(uid);
        }
    }

    @Override
    public final boolean isRunning() {
        return delegate != null && delegate.isRunning();
    }

    @Override
    public final void disconnect() {
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    @Override
    public final boolean isConnected() {
        return delegate != null && delegate.isConnected();
    }

    @Override
    public final void setConnectionListener(IConnectionRspListener l) {
        if (delegate != null) {
            delegate.setConnectionListener(l);
        }
    }

    @Override
    public final void reconnect() {
        if (delegate != null) {
            delegate.reconnect();
        }
    }

    @Override
    public final void removeConnectionListener(IConnectionRspListener l) {
        if (delegate != null) {
            delegate.removeConnectionListener(l);
        }
    }

    @Override
    public final void addDataListener(AbsPushRcvDataListener listener) {
        if (delegate != null) {
            delegate.addDataListener(listener);
        }
    }

    @Override
    public final void heartbeat() {
        if (delegate != null) {
            delegate.heartbeat();
        }
    }

    @Override
    public final void removeDataListener(AbsPushRcvDataListener listener) {
        if (delegate != null) {
            delegate.removeDataListener(listener);
        }
    }

    @Override
    public final void subscribeTypes(MessageHandler handler) {
        if (delegate != null) {
            delegate.subscribeTypes(handler);
        }
    }

    @Override
    public final void unsubscribeTypes(MessageHandler handler) {
        if (delegate != null) {
            delegate.unsubscribeTypes(handler);
        }
    }

    @Override
    public final BigInteger sendProtoMessage(int type, Message protoData) {
        // Returns null both when there is no delegate and when the delegate itself returns null,
        // so callers must null-check the BigInteger before using it.
        return delegate != null ? delegate.sendProtoMessage(type, protoData) : null;
    }

    @Override
    public final BigInteger sendMessage(MsgType type, Message protoData) {
        return delegate != null ? delegate.sendMessage(type, protoData) : null;
    }

    @Override
    public final String getPushToken(Context context, String deviceId) {
        // The deviceId argument is passed unchanged into the interface's riskId parameter; with no
        // delegate the token is null.
        return delegate != null ? delegate.getPushToken(context, deviceId) : null;
    }

    @Override
    public final void addSubscriber(OfflineListener listener) {
        if (delegate != null) {
            delegate.addSubscriber(listener);
        }
    }

    @Override
    public final void removeSubscriber(OfflineListener listener) {
        if (delegate != null) {
            delegate.removeSubscriber(listener);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (delegate != null) {
            delegate.handleIntent(intent);
        }
    }

    @Override
    public final void setCallback(ReceiverCallback<?> callback) {
        if (delegate != null) {
            delegate.setCallback(callback);
        }
    }

    @Override
    public final void removeCallback(ReceiverCallback<?> callback) {
        if (delegate != null) {
            delegate.removeCallback(callback);
        }
    }

    @Override
    public final void registerReceiver(BroadcastReceiver receiver) {
        if (delegate != null) {
            delegate.registerReceiver(receiver);
        }
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        if (delegate != null) {
            delegate.unregisterReceiver(receiver);
        }
    }

    @Override
    public final void unregister() {
        if (delegate != null) {
            delegate.unregister();
        }
    }

    @Override
    public final void setBackground(boolean background) {
        if (delegate != null) {
            delegate.setBackground(background);
        }
    }

    @Override
    public final void setLogEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setLogEnabled(enabled);
        }
    }

    @Override
    public final void registerCallback(PushState callback) {
        if (delegate != null) {
            delegate.registerCallback(callback);
        }
    }

    @Override
    public final PushState getState() {
        // Null either way when no state is available, which matches the @Nullable on the interface
        // declaration.
        return delegate != null ? delegate.getState() : null;
    }

    @Override
    public final BigInteger sendBinaryMessage(int type, BinaryMsg pb) {
        return delegate != null ? delegate.sendBinaryMessage(type, pb) : null;
    }

    @Override
    public final BigInteger sendRawMessage(int type, byte[] data) {
        // The same array reference is passed on; this method makes no copy of it.
        return delegate != null ? delegate.sendRawMessage(type, data) : null;
    }

    @Override
    public final void release() {
        // Only forwards the call: the delegate field stays set afterwards, so later calls on this
        // facade still reach the released implementation.
        if (delegate != null) {
            delegate.release();
        }
    }

}
