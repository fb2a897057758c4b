/*
 * Empty multi-file facade over two listed parts, extending twohundredfortyeightbuszmdlm_2, named
 * after the final d1 entry.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {"kotlin/collections/twohundredfortyeightfkcsvwuej", "kotlin/collections/twohundredfortyeightbuszmdlm"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightihzmb_2 extends twohundredfortyeightbuszmdlm_2 {
}
