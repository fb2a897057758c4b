// Stand-in for the common map SDK's load callback (used only as a type here).
package com.didi.common.map.model;

public interface LoadCallback {
}
