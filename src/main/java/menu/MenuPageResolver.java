package menu;

import com.didi.sdk.business.api.FragmentPageResolver;

/** The menu module's page names: the fragments it registers. */
public class MenuPageResolver {
    private static final MenuPageResolver INSTANCE = new MenuPageResolver();
    private final FragmentPageResolver resolver = new FragmentPageResolver();

    public static MenuPageResolver instance() {
        return INSTANCE;
    }

    public FragmentPageResolver pageResolver() {
        return resolver;
    }
}
