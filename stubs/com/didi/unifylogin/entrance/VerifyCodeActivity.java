// Stand-in for the sign-in SDK's VerifyCodeActivity screen (the SDK's screens are not part of this checkout).
package com.didi.unifylogin.entrance;

import android.app.Activity;

public class VerifyCodeActivity extends Activity {
}
