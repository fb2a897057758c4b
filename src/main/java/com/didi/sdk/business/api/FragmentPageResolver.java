package com.didi.sdk.business.api;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Names the page a fragment shows, for the fragment classes its module registered; null for others. */
public class FragmentPageResolver {
    private final Map<Class<?>, String> pages = new ConcurrentHashMap<>();

    public void register(Class<? extends Fragment> fragmentClass, String pageType) {
        pages.put(fragmentClass, pageType);
    }

    public String resolve(Fragment fragment) {
        return fragment == null ? null : pages.get(fragment.getClass());
    }
}
