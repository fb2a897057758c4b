/*
 * Marks a provider whose state can be cleared through reset.
 */
package fusion;

/**
 * 需要reset的Provider
 */
public interface Resettable {
    void reset();
}
