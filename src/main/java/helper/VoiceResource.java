package helper;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.sdk.business.api.AppContextHolder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Guide voice clips: bundled ones in assets/onesdk_voice/ named "<type>_<text>.mp3", downloaded
 * ones in files/onesdk_voice/<type>/<text>.mp3.
 */
public class VoiceResource {
    public static final String BUNDLED_DIR = "onesdk_voice";

    /** The bundled clip names, sorted; AudioPlayer plays them by index. */
    public static String[] bundledClips() {
        try {
            String[] names = AppContextHolder.getInstance().getAppContext().getAssets().list(BUNDLED_DIR);
            names = names == null ? new String[0] : names;
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** The index of the bundled clip for the text, or -1. */
    public static int getVoiceIndex(BIZ_TYPE type, String text) {
        return Arrays.asList(bundledClips()).indexOf(type + "_" + text + ".mp3");
    }

    /** Where a downloaded clip for the text is kept (it may not exist). */
    public static String getVoicePath(BIZ_TYPE type, String text) {
        if (text == null) {
            return null;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        return new File(context.getFilesDir(), BUNDLED_DIR + "/" + type + "/" + text + ".mp3").getPath();
    }
}
