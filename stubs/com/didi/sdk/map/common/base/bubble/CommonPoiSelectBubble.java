// Stand-in for the common map SDK's POI bubble: keeps its texts, colours and the place it is shown at.
package com.didi.sdk.map.common.base.bubble;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

public class CommonPoiSelectBubble {
    public String text;
    public String textColor;
    public String tipsText;
    public String tipsTextColor;
    public boolean showRightArrow = true;
    public BubbleModels.BubbleOmegaParam omegaParam;
    public Map shownOn;
    public LatLng position;

    public void setExtOmegaParam(BubbleModels.BubbleOmegaParam param) {
        omegaParam = param;
    }

    public CommonPoiSelectBubble setText(String text) {
        this.text = text;
        return this;
    }

    public CommonPoiSelectBubble setTextColor(String color) {
        textColor = color;
        return this;
    }

    public CommonPoiSelectBubble setTipsText(String text) {
        tipsText = text;
        return this;
    }

    public CommonPoiSelectBubble setTipsTextColor(String color) {
        tipsTextColor = color;
        return this;
    }

    public void setShowRightArrow(boolean show) {
        showRightArrow = show;
    }

    public void show(Map map, LatLng latLng, boolean animate) {
        shownOn = map;
        position = latLng;
    }

    public void remove() {
        shownOn = null;
        position = null;
    }
}
