// Stand-in for the navigation SDK's JSON route record (one type for JsonRoute, NaviJsonModel.JsonRoute and its hidden name).
package com.didi.navi.outer.json;

public class JsonRoute {
}
