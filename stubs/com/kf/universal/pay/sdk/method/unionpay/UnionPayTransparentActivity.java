// Stand-in for the card-union (UPPay) channel SDK's transparent pay activity. The billing service is
// outside this program: the stand-in charges nothing and answers every order unpaid ("fail").
package com.kf.universal.pay.sdk.method.unionpay;

import android.app.Activity;
import android.os.Bundle;

public class UnionPayTransparentActivity extends Activity {
    private static IUPPayCallBack sCallback;

    public static void setCallback(IUPPayCallBack callback) {
        sCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUPPayCallBack callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onResult("fail");
        }
        finish();
    }
}
