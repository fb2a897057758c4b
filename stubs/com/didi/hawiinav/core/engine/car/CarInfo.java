// Stand-in for the navigation SDK's engine car record.
package com.didi.hawiinav.core.engine.car;

public class CarInfo {
}
