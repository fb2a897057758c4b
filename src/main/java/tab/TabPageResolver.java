package tab;

import com.didi.sdk.business.api.FragmentPageResolver;

/** The tab module's page names: the fragments it registers. */
public class TabPageResolver {
    private static final TabPageResolver INSTANCE = new TabPageResolver();
    private final FragmentPageResolver resolver = new FragmentPageResolver();

    public static TabPageResolver instance() {
        return INSTANCE;
    }

    public FragmentPageResolver pageResolver() {
        return resolver;
    }
}
