// Stand-in for the navigation SDK's traffic section segments record.
package com.didi.navi.core.model;

public class NavTrafficSectionSegments {
}
