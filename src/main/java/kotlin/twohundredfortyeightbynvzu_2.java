/*
 * Empty multi-file facade per its Kotlin metadata; it extends twohundredfortyeightqijga_2 and adds
 * nothing.
 */
package kotlin;

@Metadata(
        d1 = {"kotlin/twohundredfortyeightydhybfgl", "kotlin/twohundredfortyeightqijga"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightbynvzu_2 extends twohundredfortyeightqijga_2 {
}
