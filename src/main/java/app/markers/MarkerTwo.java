/*
 * Empty final class with no state or behaviour; it cannot be extended.
 */
package app.markers;

public final class MarkerTwo {}
