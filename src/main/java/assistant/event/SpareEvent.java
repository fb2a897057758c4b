/*
 * Empty event type with no fields and no indexed subscriber method.
 */
package assistant.event;

public class SpareEvent {
}
