/*
 * Final class with an empty body, so it holds no state and permits no subclasses.
 */
package app.markers;

public final class MarkerThree {

}
