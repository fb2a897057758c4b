// Stand-in for the navigation SDK's reason the driver left the route.
package com.didi.navi.core.model;

public class DriverYawReason {
}
