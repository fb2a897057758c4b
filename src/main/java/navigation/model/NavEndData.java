/*
 * Mutable holder for one Drawable. Unlike BigViewData, changing the drawable touches no other
 * field, and null is stored as given.
 */
package navigation.model;

import android.graphics.drawable.Drawable;

public class NavEndData {
    public Drawable drawable;

    public NavEndData(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "NavEndData{" +
                "drawable=" + drawable +
                '}';
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
