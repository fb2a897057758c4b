package com.didi.drivingrecorder.net.http;

/** Base of the responses RequestConfig hands to its listeners. */
public class BaseResponse {
}
