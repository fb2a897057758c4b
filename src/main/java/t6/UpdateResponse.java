package t6;

import android.content.Context;

/** The map-settings update answer of one biz, and the key its settings are stored under. */
public class UpdateResponse {
    public final Context context;
    public final int bizType;
    public final boolean driver;

    public UpdateResponse(Context context, int bizType, boolean driver) {
        this.context = context;
        this.bizType = bizType;
        this.driver = driver;
    }

    /** Key of a biz's stored settings. */
    public static class StorageKey {
        public final int bizType;

        public StorageKey(int bizType) {
            this.bizType = bizType;
        }
    }
}
