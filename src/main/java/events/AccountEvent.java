package events;

/** Posted on the assistant's bus when the signed-in driver changes. */
public class AccountEvent {
    public final String userId;

    public AccountEvent(String userId) {
        this.userId = userId;
    }
}
