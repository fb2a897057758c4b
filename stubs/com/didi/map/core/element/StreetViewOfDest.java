// Stand-in for the navigation SDK's map element: street view of the destination.
package com.didi.map.core.element;

public class StreetViewOfDest {
}
