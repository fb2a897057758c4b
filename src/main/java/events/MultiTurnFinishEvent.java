package events;

/** Posted on the assistant's bus when a multi-turn dialogue ends. */
public class MultiTurnFinishEvent {
}
