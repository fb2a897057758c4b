package com.didi.sdk.foundation.net;

import java.io.Serializable;

/** Common envelope of every API response: {"errno":0,"errmsg":"..."}; subclasses add data. */
public class BaseNetResponse implements Serializable {
    public int errno;
    public String errmsg;
}
