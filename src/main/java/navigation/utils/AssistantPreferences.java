/*
 * Stores flags and timestamps in the "voice_assistant" preferences file. The user id is appended
 * to each key prefix, so every user keeps separate values.
 */
package navigation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The voice assistant's per-user guide state, kept across runs in the app's preferences. */
public class AssistantPreferences {
    private final SharedPreferences prefs;

    private AssistantPreferences(Context context) {
        // Uses the application context, so a held instance does not keep an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("voice_assistant", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call, but every wrapper reads and writes the same preferences
     * file.
     */
    public static AssistantPreferences getInstance(Context context) {
        return new AssistantPreferences(context);
    }

    public void setGuideBubbleClicked(String userId, boolean clicked) {
        // apply writes to disk in the background, and a read right after it already sees the new
        // value.
        prefs.edit().putBoolean("guide_clicked_" + userId, clicked).apply();
    }

    public boolean isUsedVoiceAssist(String userId) {
        return prefs.getBoolean("used_" + userId, false);
    }

    public void setLastShowGuideTime(String userId, long time) {
        prefs.edit().putLong("guide_time_" + userId, time).apply();
    }

    public long getLastShowGuideTime(String userId) {
        // Returns 0 when no time has been stored for this user.
        return prefs.getLong("guide_time_" + userId, 0L);
    }
}
