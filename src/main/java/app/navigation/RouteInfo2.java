/*
 * Exposes a route's geometry as LatLng points and its way points as node descriptors.
 */
package app.navigation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

public interface RouteInfo2 {

    List<LatLng> getRoutePoints();

    List<NavigationNodeDescriptor> getWayPoints();
}
