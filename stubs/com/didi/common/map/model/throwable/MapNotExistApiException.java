// Stand-in for the common map SDK's checked error: the map behind a call is gone.
package com.didi.common.map.model.throwable;

public class MapNotExistApiException extends Exception {
    public MapNotExistApiException(String message) {
        super(message);
    }
}
