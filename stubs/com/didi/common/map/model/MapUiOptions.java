// Stand-in for the common map SDK's UI options: the on/off flags set on a map, and the overlay item type.
package com.didi.common.map.model;

public class MapUiOptions {
    private final java.util.Map<Integer, Boolean> flags = new java.util.HashMap<>();

    public void setFlag(int flag, boolean on) {
        flags.put(flag, on);
    }

    public boolean isFlagOn(int flag) {
        return Boolean.TRUE.equals(flags.get(flag));
    }

    public static class OverlayItem {
    }
}
