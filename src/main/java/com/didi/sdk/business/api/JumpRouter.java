package com.didi.sdk.business.api;

import android.content.Context;

/** Opens a server-given link from anywhere, with the top activity when there is one. */
public class JumpRouter {
    private static final JumpRouter INSTANCE = new JumpRouter();

    public static JumpRouter getInstance() {
        return INSTANCE;
    }

    /** jumpType and source are carried for the server's bookkeeping; every type opens the link. */
    public void jump(String url, int jumpType, String source) {
        Context context = AppContextHolder.getInstance().getTopActivity();
        PageNameResolver.getInstance().openUrl(context != null ? context : AppContextHolder.getInstance().getAppContext(), url);
    }
}
