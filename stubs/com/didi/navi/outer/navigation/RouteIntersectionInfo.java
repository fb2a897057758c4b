// Stand-in for the navigation SDK's route intersection record.
package com.didi.navi.outer.navigation;

public class RouteIntersectionInfo {
}
