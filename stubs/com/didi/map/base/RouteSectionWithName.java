// Stand-in for the navigation SDK's map base type: a named route section.
package com.didi.map.base;

public class RouteSectionWithName {
}
