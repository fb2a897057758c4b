/*
 * Marker interface for a serving session that declares no methods.
 */
package serving;

public interface ServingSession {}
