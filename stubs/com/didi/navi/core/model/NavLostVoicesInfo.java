// Stand-in for the navigation SDK's record of voice prompts that were not played.
package com.didi.navi.core.model;

public class NavLostVoicesInfo {
}
