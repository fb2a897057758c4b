// Stand-in for the common map SDK's bubble models.
package com.didi.sdk.map.common.base.bubble;

public class BubbleModels {
    /** Analytics fields a bubble reports with. */
    public static class BubbleOmegaParam {
        public String pageId;
    }
}
