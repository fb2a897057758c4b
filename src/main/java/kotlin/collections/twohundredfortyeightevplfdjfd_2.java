/*
 * Declares no members; Kotlin metadata kind 4 marks it as a multi-file facade whose d1 array names
 * ten part classes, and it simply inherits from CollectionsKt___CollectionsKt, the last d1 entry.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {"kotlin/collections/twohundredfortyeightpewcrjkx", "kotlin/collections/CollectionsKt__CollectionsKt", "kotlin/collections/twohundredfortyeightbcdgyrnvn", "kotlin/collections/twohundredfortyeightvnxcuwkck", "kotlin/collections/twohundredfortyeightttttm", "kotlin/collections/twohundredfortyeightcxwnulsl", "kotlin/collections/twohundredfortyeightkbyzt", "kotlin/collections/twohundredfortyeightxaemjefwt", "kotlin/collections/twohundredfortyeighttbkwi", "kotlin/collections/CollectionsKt___CollectionsKt"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightevplfdjfd_2 extends CollectionsKt___CollectionsKt {
}
