// Stand-in for the navigation SDK's map element: parameters of a tapped block bubble.
package com.didi.map.core.element;

public class ClickBlockBubbleParam {
}
