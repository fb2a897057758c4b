// Stand-in for the navigation SDK's highway facility record.
package com.didi.navi.core.model;

public class NavHighwayFacility {
}
