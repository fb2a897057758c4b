package com.didi.sdk.business.core.modesettings.model;

/** The mode settings' choice lists. */
public class RealItems {

    /** A destination-level choice; selected is 1 for the chosen one. */
    public static class IsDirect {
        public String title;
        public String desc;
        public int selected;
    }
}
