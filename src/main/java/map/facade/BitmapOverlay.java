/*
 * An overlay with a string id, a bitmap placed by bounds, and removal.
 */
package map.facade;

import android.graphics.Bitmap;

import com.didi.common.map.model.OverlayBounds;

public interface BitmapOverlay {
    String getId();

    void setBitmap(Bitmap bitmap, OverlayBounds bounds);

    void remove();
}
