/*
 * Callback contract for a push channel: parsed messages with biz code and id, raw pass-through
 * bytes, and request execution with a timeout.
 */
package push.transport;

import com.didiglobal.rabbit.trans.pb.PushMsg;

import java.io.IOException;

import okhttp3.Request;

import call.CallContext;

public interface PushListener {

    /**
     * get push msg
     */
    void onPush(int bizCode, byte[] mid, PushMsg msg);

    /**
     * 透传数据回调
     */
    void onRawData(byte[] data);

    /**
     * 执行请求
     */
    Response.Body execute(Request request, CallContext context, int timeout) throws IOException;
}
