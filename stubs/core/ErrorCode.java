// Stand-in for the eID card-reader SDK's error codes.
package core;

public enum ErrorCode {
    PARAMS_ERROR(-1, "invalid parameters"),
    NO_DEVICE(-2, "no card reader attached"),
    NFC_DISABLED(-3, "NFC is off"),
    CARD_NOT_SUPPORTED(-4, "card type not supported"),
    READ_STOPPED(-5, "reading stopped");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
