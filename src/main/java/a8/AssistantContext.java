package a8;

import com.didi.sdk.business.api.UserInfoHolder;

/** What the voice assistant knows of the app: the signed-in driver. */
public class AssistantContext {
    private static final AssistantContext INSTANCE = new AssistantContext();

    public static AssistantContext getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserInfoHolder.getInstance().getId();
    }
}
