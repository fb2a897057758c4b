// Stand-in for the navigation SDK's engine (swig) GPS point.
package com.didi.hawiinav.swig;

public class RGGPSPoint_t {
}
