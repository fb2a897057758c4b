package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** A recommendation/suggestion answer. */
public class RpcRecSug implements Serializable {

    /** Tracking fields a suggestion item carries. */
    public static class TrackParameter implements Serializable {
        public String searchId;
    }
}
