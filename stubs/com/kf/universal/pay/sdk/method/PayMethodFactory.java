// Stand-in for the universal pay SDK's method table: the program registers its pay methods by id,
// a payment runs through the method of its id.
package com.kf.universal.pay.sdk.method;

import android.content.Context;

import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.util.HashMap;
import java.util.Map;

public final class PayMethodFactory {
    public interface Creator {
        PayMethod create(Context context);
    }

    private static final Map<Integer, Creator> CREATORS = new HashMap<>();

    private PayMethodFactory() {
    }

    public static synchronized void register(int payMethodId, Creator creator) {
        CREATORS.put(payMethodId, creator);
    }

    public static synchronized PayMethod create(int payMethodId, Context context) {
        Creator creator = CREATORS.get(payMethodId);
        return creator == null ? null : creator.create(context);
    }

    /** Starts a payment with the method of that id; false when none is registered or it refuses the params. */
    public static boolean startPay(Context context, int payMethodId, PrepayInfo info, PayMethod.CallBack callBack) {
        PayMethod method = create(payMethodId, context);
        if (method == null || !method.checkPayParam(info)) {
            return false;
        }
        method.setCallBack(callBack);
        method.startPay(info);
        return true;
    }
}
