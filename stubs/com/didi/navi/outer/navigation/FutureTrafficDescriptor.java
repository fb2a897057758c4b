// Stand-in for the navigation SDK's future traffic record.
package com.didi.navi.outer.navigation;

public class FutureTrafficDescriptor {
}
