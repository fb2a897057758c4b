/*
 * Declares the contract that PushFacade forwards to and loads through ServiceRegistry. It covers
 * lifecycle calls, connection control and queries, registration of listeners, handlers, receivers
 * and callbacks, and sending messages as proto, binary or raw bytes. A nested interface groups the
 * int message-type codes. The interface itself fixes no order of calls; any required sequence
 * comes from the implementation.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.squareup.wire.Message;

import java.math.BigInteger;

import annotations.Keep2;

@Keep2
public interface PushService {

    /**
     * Interface fields are implicitly public static final, and these are compile-time constants,
     * so code that uses them gets the values inlined when compiled; changing a value means
     * recompiling the callers. All values here are distinct, though they are not listed in numeric
     * order.
     */
    interface PushMsgTypes {
        int KF_MSG_SHOW_TYPE_TEXT = 0;
        int KF_MSG_SHOW_TYPE_TTS = 1;
        int KF_MSG_SHOW_TYPE_VOICE = 2;
        int KF_MSG_SHOW_TYPE_IMAGE = 3;
        int KF_MSG_SHOW_TYPE_HIGH_RISK_RECORD = 4;
        int TYPE_CANCELLED_BY_PASSENGER = 13;
        int TYPE_GET_CONFIG = 22;
        int TYPE_RECEIVE_PUSH_MSG_IN_SERVING = 35;
        int TYPE_CHANGE_DESTINATION_IN_SERVING = 54;
        int TYPE_CHANGE_DEPARTURE_IN_SERVING = 114;
        int TYPE_SHOW_SAFETY_CARD = 2073;

        int TYPE_CASH_QR_PAY = 2075;
        int TYPE_SHOW_SAFETY_DIALOG = 2074;
        int TYPE_NEW_COMBO_TIPS = 2076;

        int TYPE_TIRED_DRIVE_CARD = 2070;
        int TYPE_TIRED_DRIVE_CARD_DISMISS = 2071;

        int TYPE_USER_PAY_SUCCESS = 2072;
        int TYPE_CHANGE_DESTINATION_IN_SERVING_WITH_SALE_ORDER = 111;

        int TYPE_DRIVER_START_QUEUE = 2000;
        int TYPE_DRIVER_EXIT_QUEUE = 2001;
        int TYPE_DRIVER_ORDER_CANCELLED_RETRY_QUEUE = 2002;
        int TYPE_SHOW_DISPATCH_CARD = 2050;
        int TYPE_CHANGE_DESTINATION_IN_SERVING_WALK = 202;

        int TYPE_HIDE_DISPATCH_CARD = 2051;

        int TYPE_SIGN_IN_CARD = 2060;
        int TYPE_DRUNK_WAKE_MSG = 2089;

        int TYPE_PAY_PUSH_MSG = 303;
        int TYPE_TRAVEL_CANCEL = 3300;
        int TYPE_INTERRUPT_PUSH_MSG = 301;
    }

    void initialize();

    void startPush();

    void stopPush();

    boolean isAlive();

    void pausePush();

    void resumePush();

    void setUid(String uid);

    void disconnect();

    void setConnectionListener(@Nullable IConnectionRspListener l);

    void reconnect();

    void removeConnectionListener(@Nullable IConnectionRspListener l);

    void addDataListener(@Nullable AbsPushRcvDataListener listener);

    void heartbeat();

    void removeDataListener(@Nullable AbsPushRcvDataListener listener);

    void subscribeTypes(@Nullable MessageHandler handler);

    void unsubscribeTypes(@Nullable MessageHandler handler);

    /**
     * Each send method returns a BigInteger; through PushFacade that result is null whenever no
     * implementation was loaded.
     */
    BigInteger sendProtoMessage(int type, Message protoData);

    BigInteger sendMessage(MsgType type, Message protoData);

    String getPushToken(Context context, String riskId);

    void addSubscriber(@Nullable OfflineListener listener);

    void removeSubscriber(@Nullable OfflineListener listener);

    void handleIntent(Intent intent);

    void setCallback(@Nullable ReceiverCallback<?> callback);

    void removeCallback(@Nullable ReceiverCallback<?> callback);

    void registerReceiver(BroadcastReceiver receiver);

    void unregisterReceiver(BroadcastReceiver receiver);

    void unregister();

    void setBackground(boolean background);

    void setLogEnabled(boolean enabled);

    void registerCallback(@NonNull PushState callback);

    boolean isConnected();

    boolean isRunning();

    void release();

    /**
     * May return null; PushFacade also returns null here when no implementation was loaded.
     */
    @Nullable
    PushState getState();

    BigInteger sendBinaryMessage(int type, BinaryMsg pb);

    BigInteger sendRawMessage(int type, byte[] data);
}
