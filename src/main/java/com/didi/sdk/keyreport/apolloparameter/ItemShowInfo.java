package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;

/** The report items a report popup shows. */
public class ItemShowInfo implements Serializable {

    /** One report item. */
    public static class EventItemInfo implements Serializable {
    }
}
