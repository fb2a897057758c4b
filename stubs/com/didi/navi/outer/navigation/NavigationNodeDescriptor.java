// Stand-in for the navigation SDK's way point record.
package com.didi.navi.outer.navigation;

public class NavigationNodeDescriptor {
}
