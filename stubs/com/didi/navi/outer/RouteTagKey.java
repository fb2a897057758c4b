// Stand-in for the navigation SDK's key of a route tag.
package com.didi.navi.outer;

public class RouteTagKey {
}
