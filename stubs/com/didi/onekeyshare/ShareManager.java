// Stand-in for the share SDK (onekeyshare). No platform app is reached: each share request is recorded,
// in order, with the share panel configured at that moment; shares() replays them.
package com.didi.onekeyshare;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.view.ShareView;

import java.util.ArrayList;
import java.util.List;

import sharing.ShareCallbacks;

public final class ShareManager {
    private static final List<Share> SHARES = new ArrayList<>();

    public static final class Share {
        public final Activity activity;
        public final ShareInfo info;
        public final OneKeyShareInfo oneKeyInfo;
        public final ShareView view;
        public final ShareCallbacks.ShareCallback callback;

        Share(Activity activity, ShareInfo info, OneKeyShareInfo oneKeyInfo, ShareCallbacks.ShareCallback callback) {
            this.activity = activity;
            this.info = info;
            this.oneKeyInfo = oneKeyInfo;
            this.view = oneKeyInfo == null ? ShareConfig.getInstance().getShareView() : null;
            this.callback = callback;
        }
    }

    private ShareManager() {
    }

    public static synchronized void share(Activity activity, ShareInfo info, Object panelListener,
                                          ShareCallbacks.ShareCallback callback, Object extra) {
        SHARES.add(new Share(activity, info, null, callback));
    }

    public static synchronized void shareOneKey(Activity activity, OneKeyShareInfo info, ShareCallbacks.ShareCallback callback) {
        SHARES.add(new Share(activity, null, info, callback));
    }

    public static synchronized List<Share> shares() {
        return new ArrayList<>(SHARES);
    }
}
