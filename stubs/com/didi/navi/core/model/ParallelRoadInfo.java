// Stand-in for the navigation SDK's parallel-road record.
package com.didi.navi.core.model;

public class ParallelRoadInfo {
}
