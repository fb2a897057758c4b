// Stand-in for the navigation SDK's map base type: a traffic event point on the route.
package com.didi.map.base;

public class TrafficEventRoutePoint {
}
