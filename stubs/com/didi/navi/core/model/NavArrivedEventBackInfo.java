// Stand-in for the navigation SDK's arrival event record.
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {
}
