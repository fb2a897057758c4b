/*
 * Defines an empty final class that carries no settings or methods.
 */
package app.trip.util;

public final class TripConfig {

}
