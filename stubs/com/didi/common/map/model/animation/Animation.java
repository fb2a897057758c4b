// Stand-in for the common map SDK's animation type (used only as a type here).
package com.didi.common.map.model.animation;

public class Animation {
}
