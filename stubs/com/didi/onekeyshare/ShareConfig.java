// Stand-in for the share SDK (onekeyshare): holds the share panel to use for the next shares.
package com.didi.onekeyshare;

import com.didi.onekeyshare.view.ShareView;

public final class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();
    private ShareView shareView;

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public void setShareView(ShareView shareView) {
        this.shareView = shareView;
    }

    public ShareView getShareView() {
        return shareView;
    }
}
