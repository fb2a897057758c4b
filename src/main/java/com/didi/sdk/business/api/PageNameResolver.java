package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.drouter.api.DRouter;

/** Opens a page by its link (through the router) and names the pages registered with it (null for others). */
public class PageNameResolver extends FragmentPageResolver {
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
}
