/*
 * Empty Kotlin multi-file facade listing four parts in d1; it adds nothing and inherits everything
 * from ArraysKt___ArraysKt, the last of them.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {"kotlin/collections/twohundredfortyeightdijmtxd", "kotlin/collections/twohundredfortyeightbseluz", "kotlin/collections/twohundredfortyeightgfhizqwj", "kotlin/collections/ArraysKt___ArraysKt"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightqmkmlt_2 extends ArraysKt___ArraysKt {
}
