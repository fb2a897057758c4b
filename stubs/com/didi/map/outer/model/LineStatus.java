// Stand-in for the navigation SDK's map model: status of a route line.
package com.didi.map.outer.model;

public class LineStatus {
}
