package state;

/** How a capture flow ends, with the code reported for it. */
public enum ResultState {
    SUCCESS(100000),
    USER_CANCEL(100001),
    CAMERA_UNAVAILABLE(100003),
    PERMISSION_DENIED(100004),
    STATE_EXCEPTION(100005);

    public final int code;

    ResultState(int code) {
        this.code = code;
    }
}
