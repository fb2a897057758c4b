/*
 * Declares no members; its Kotlin metadata marks a multi-file facade over the five parts in d1,
 * and it extends twohundredfortyeightiwweunuy_2, named after the final part.
 */
package kotlin.collections;

@kotlin.Metadata(
        d1 = {"kotlin/collections/twohundredfortyeightqijga", "kotlin/collections/zenlebex", "kotlin/collections/twohundredfortyeightndxvtwmza", "kotlin/collections/twohundredfortyeighthpttv", "kotlin/collections/twohundredfortyeightiwweunuy"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class twohundredfortyeightydhybfgl_2 extends twohundredfortyeightiwweunuy_2 {
}
