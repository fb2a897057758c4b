// Stand-in for the embedded speech synthesizer SDK: copies a model file out of the app's assets.
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {
    private Utils() {
    }

    /** The path of the asset's copy in the files dir, or "" when the asset is missing. */
    public static String AssetsFileToString(Context context, String name) {
        File out = new File(context.getFilesDir(), name);
        try (InputStream in = context.getAssets().open(name); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (IOException e) {
            SpeechLogger.logD("no asset " + name);
            return "";
        }
    }
}
