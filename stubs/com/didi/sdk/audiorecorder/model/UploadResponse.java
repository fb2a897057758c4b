// Stand-in for the recording SDK's upload result: the server's errno/errmsg and whether to retry.
package com.didi.sdk.audiorecorder.model;

public class UploadResponse {
    public int errno;
    public String errmsg;
    public int retry;
}
