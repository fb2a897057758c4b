/*
 * Holds an order's type as a bit set. Each flag is a distinct power of two, so flags combine with
 * OR and are tested with AND. OrderTypeBuilder adds flags to a single instance.
 */
package order.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderType {

    @IntDef({FLAG_DEFAULT,
            FLAG_YI_KOU_JIA,
            FLAG_DAI_JIAO_DAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypeFlag {
    }

    public static final int FLAG_DEFAULT = 0x01;
    public static final int FLAG_YI_KOU_JIA = 0x02;
    public static final int FLAG_DAI_JIAO_DAN = 0x04;

    /**
     * Starts with FLAG_DEFAULT set. addFlag never clears bits, so adding FLAG_YI_KOU_JIA gives
     * 0x03.
     */
    public int flags = FLAG_DEFAULT;

    @Override
    public String toString() {
        // Prints flags in decimal, e.g. OrderType{3}.
        return "OrderType{" + flags + "}";
    }

    public void addFlag(@OrderTypeFlag int flag) {
        flags = flags | flag;
    }

    public boolean isDaiJiaoDan() {
        return hasFlag(FLAG_DAI_JIAO_DAN);
    }

    public boolean isYiKouJia() {
        return hasFlag(FLAG_YI_KOU_JIA);
    }

    public boolean hasFlag(@OrderTypeFlag int flag) {
        // True if any bit of flag is set, so a combined mask such as 0x06 matches either flag.
        return (flag & flags) != 0;
    }
}
