package app.navigation;

import com.didi.map.outer.model.LatLng;

/** Process-wide navigation state shared by NavStaticState. */
public class NavBaseState {
    public static LatLng carpos;
    public static String navVersion;
}
