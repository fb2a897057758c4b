package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.List;

/** A POI as the address service returns it. */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    public String searchId;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        base_info = baseInfo;
    }

    /** A POI is a drop-off point when it carries a drop-off bubble. */
    public boolean isDropOffPoi() {
        return extend_info != null && extend_info.dropOffBubbleInfo != null;
    }

    /** Extra fields of a POI. */
    public static class RpcPoiExtendInfo implements Serializable {
        public DropOffBubbleInfo dropOffBubbleInfo;
    }

    /** The bubble shown over a drop-off point: a top and a bottom line. */
    public static class DropOffBubbleInfo implements Serializable {
        public BubbleText bubbleTop;
        public BubbleText bubbleBottom;
    }

    /** A bubble line: text, its colour, and coloured parts. */
    public static class BubbleText implements Serializable {
        public String content;
        public String contentColor;
        public List<ContentAttribute> contentattribute;
    }

    public static class ContentAttribute implements Serializable {
        public String color;
    }
}
