/*
 * Empty Kotlin multi-file facade over two parts, extending twohundredfortyeighttejag_2 without
 * adding members.
 */
package kotlin;

@Metadata(
        d1 = {"kotlin/twohundredfortyeightgybzho", "kotlin/twohundredfortyeighttejag"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightvwuavc_2 extends twohundredfortyeighttejag_2 {
}
