/*
 * Decodes an image from a content Uri in two passes: first only its bounds, then its pixels at a
 * sample size chosen from them. sampleSize and debugInfo are overwritten by each decode for
 * callers to read afterwards.
 */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked image, sampled down (by powers of two) until its longer side is at most
 * maxLength pixels and its pixels take at most maxSize KB (0: no limit).
 */
public class ImageDecoder {
    private final Context context;
    private final int maxLength;
    private final int maxSize;
    private int sampleSize = 1;
    private String debugInfo = "";

    public ImageDecoder(Context context, int maxLength, int maxSize) {
        this.context = context;
        this.maxLength = maxLength;
        this.maxSize = maxSize;
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    public Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds pass consumes it; try-with-resources
        // closes each one.
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        sampleSize = 1;
        // Doubles the sample until both limits hold, counting 4 bytes per pixel. Example:
        // 4000x3000 with maxLength 1080 goes 4000, 2000, 1000, stopping at 4. Unreadable bounds
        // give -1 sizes, and the loop stops at 1.
        while ((maxLength > 0 && Math.max(w, h) / sampleSize > maxLength)
                || (maxSize > 0 && (long) (w / sampleSize) * (h / sampleSize) * 4 / 1024 > maxSize)) {
            sampleSize *= 2;
        }
        debugInfo = "w=" + w + ",h=" + h + ",sample=" + sampleSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = open(uri)) {
            // Returns null when the data cannot be decoded.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public String getDebugInfo() {
        return debugInfo;
    }
}
