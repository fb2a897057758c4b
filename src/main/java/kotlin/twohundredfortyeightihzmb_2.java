/*
 * Adds no members; Kotlin metadata kind 4 marks it as a facade over five listed parts, and it
 * inherits only from twohundredfortyeightbjmpg_2.
 */
package kotlin;

@Metadata(
        d1 = {"kotlin/twohundredfortyeightfkcsvwuej", "kotlin/twohundredfortyeightbuszmdlm", "kotlin/twohundredfortyeightoqwxdlxa", "kotlin/twohundredfortyeightybhsv", "kotlin/twohundredfortyeightbjmpg"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightihzmb_2 extends twohundredfortyeightbjmpg_2 {
}
