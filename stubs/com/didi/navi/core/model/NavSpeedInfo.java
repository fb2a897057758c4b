// Stand-in for the navigation SDK's speed/limit record.
package com.didi.navi.core.model;

public class NavSpeedInfo {
}
