package com.sdk.poibase.model;

import java.io.Serializable;

/** The address service's answer envelope: errno 0 is success. */
public class HttpResultBase implements Serializable {
    public int errno = -1;
    public String errmsg;
}
