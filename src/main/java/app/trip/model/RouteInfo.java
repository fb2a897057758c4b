/*
 * Declares an empty final model class with no fields or methods.
 */
package app.trip.model;

public final class RouteInfo {

}
