package helper;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Whether the system photo picker is there to take the album intent without a chooser. */
public class IntentHelper {
    public static boolean isAvailable(Activity activity) {
        return new Intent(MediaStore.ACTION_PICK_IMAGES).resolveActivity(activity.getPackageManager()) != null;
    }
}
