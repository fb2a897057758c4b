/*
 * Event holding one integer call state, with no allowed values defined here.
 */
package assistant.event;

public class CallStateEvent {
    public int callState;
}
