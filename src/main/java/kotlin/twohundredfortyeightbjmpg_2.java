package kotlin;

/**
 * Part class of a multifile facade of this package (the facade extends it); it declares no members.
 */
public abstract class twohundredfortyeightbjmpg_2 {
}
