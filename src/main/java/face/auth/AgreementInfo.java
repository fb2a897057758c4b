/*
 * Immutable record of an agreement choice and its document id: agree holds one of three codes, and
 * the no-argument constructor gives the cancel code with an empty docId.
 */
package face.auth;

public class AgreementInfo {
    public final static int AGREE = 1;
    public final static int AGREE_NO = 0;
    public final static int AGREE_CANCEL = 2;
    public final int agree;
    public final String docId;

    public boolean isAgree() {
        return agree == AGREE;
    }

    public boolean isAgreeNo() {
        return agree == AGREE_NO;
    }

    public AgreementInfo() {
        this(AGREE_CANCEL, "");
    }

    public AgreementInfo(int agree, String docId) {
        this.agree = agree;
        this.docId = docId;
    }
}
