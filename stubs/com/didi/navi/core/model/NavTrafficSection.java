// Stand-in for the navigation SDK's traffic section record.
package com.didi.navi.core.model;

public class NavTrafficSection {
}
