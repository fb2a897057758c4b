// Stand-in for the navigation SDK's traffic result record.
package com.didi.navi.outer.navigation;

public class NavigationTrafficResult {
}
