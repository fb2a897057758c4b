// Stand-in for the common map SDK's Md5Hasher model type (used only as a type here).
package com.didi.common.map.model;

public class Md5Hasher {
}
