package kotlin.collections;

/**
 * Part class of a multifile facade of this package (the facade extends it); it declares no members.
 */
public abstract class g_2 {
}
