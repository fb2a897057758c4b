package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.drouter.api.DRouter;

/** Opens a page by its link (through the router) and names the page a fragment shows. */
public class PageNameResolver {
    private static final PageNameResolver INSTANCE = new PageNameResolver();

    public static PageNameResolver getInstance() {
        return INSTANCE;
    }

    public static PageNameResolver instance() {
        return INSTANCE;
    }

    public static PageNameResolver get() {
        return INSTANCE;
    }

    public void openUrl(Context context, String url) {
        DRouter.build(url).start(context);
    }

    public void open(Context context, String url) {
        openUrl(context, url);
    }

    public void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public void openPage(Context context, String url) {
        openUrl(context, url);
    }

    public String resolve(Fragment fragment) {
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }
}
