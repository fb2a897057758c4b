package dmc;

import com.google.gson.annotations.SerializedName;

/** A DMC push message: its type code and the body parsed into the receiver's type. */
public class DmcMessage<T> {
    @SerializedName("msg_type")
    private int msgType;

    @SerializedName("msg_body")
    private T msgBody;

    public int getMsgType() {
        return msgType;
    }

    public T getMsgBody() {
        return msgBody;
    }
}
