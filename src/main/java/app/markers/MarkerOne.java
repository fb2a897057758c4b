/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package app.markers;

public final class MarkerOne {}
