package com.didi.drouter.router;

/** Stand-in for DRouter's link handler interface. */
public interface IRouterHandler {
    void handle(Request request, Result result);
}
