// Stand-in for the navigation SDK's dynamic route listener; TextParam carries the jam window texts.
package com.didi.navi.outer.navigation;

public interface DynamicRouteListener {
    class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
    }
}
