package com.didi.drouter.router;

/** Stand-in for DRouter's Result: which request it answers and whether a handler took it. */
public class Result {
    private final Request request;
    private final boolean routed;

    Result(Request request, boolean routed) {
        this.request = request;
        this.routed = routed;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isSuccess() {
        return routed;
    }
}
