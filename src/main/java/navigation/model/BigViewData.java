/*
 * Describes the large guidance image as either a Drawable or a vector style code, never both: each
 * setter overwrites the other field, and each constructor goes through its setter.
 */
package navigation.model;

import android.graphics.drawable.Drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BigViewData {
    public final static String TYPE_NAV_END = "TYPE_NAV_END";
    public final static String TYPE_CROSS = "TYPE_CROSS";
    public final static int BIGVIEW_NORMAL = 0;
    public final static int BIGVIEW_VECTOR_3 = 1;
    public final static int BIGVIEW_VECTOR_4 = 2;
    public Drawable drawable;
    public int bigViewType;

    /**
     * SOURCE retention drops this annotation after compilation, so it adds no runtime check on the
     * value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BigViewTypeDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface BigViewStyleDef {}

    public BigViewData(Drawable drawable) {
        setDrawable(drawable);
    }

    public BigViewData(int bigViewType) {
        setBigViewType(bigViewType);
    }

    @Override
    public String toString() {
        return "BigViewData{" +
                "drawable=" + drawable +
                ", bigViewType=" + bigViewType +
                '}';
    }

    /**
     * Nulls the drawable. There is no range check, so any non-zero value makes isVectorView return
     * true.
     */
    public void setBigViewType(@BigViewTypeDef int bigViewType) {
        this.bigViewType = bigViewType;
        this.drawable = null;
    }

    public int getBigViewType() {
        return bigViewType;
    }

    public boolean isVectorView() {
        return bigViewType != BIGVIEW_NORMAL;
    }

    /**
     * Forces BIGVIEW_NORMAL even when drawable is null.
     */
    public void setDrawable(Drawable drawable) {
        this.bigViewType = BIGVIEW_NORMAL;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
