package watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Draws the capture watermark (the text of the watermark type) over a photo. */
public final class Watermarker {
    private Watermarker() {
    }

    /** Type 0 leaves the photo as it is; other types draw "#type" at the bottom left, on a mutable copy. */
    public static Bitmap addWatermark(Bitmap bitmap, int type) {
        if (type == 0) {
            return bitmap;
        }
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setTextSize(Math.max(12, out.getHeight() / 20f));
        new Canvas(out).drawText("#" + type, paint.getTextSize(), out.getHeight() - paint.getTextSize(), paint);
        return out;
    }
}
