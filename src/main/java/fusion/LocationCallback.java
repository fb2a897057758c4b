/*
 * Receiver for provider output. Implementers must handle fused FLPLocation results and error
 * codes. Plain Location and DLocation deliveries are no-ops unless overridden, and
 * DefaultFusionProvider delivers only through onLocationChanged.
 */
package fusion;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public interface LocationCallback {
    void onFlpLocation(FLPLocation location);
    void onError(int errType);

    default void onLocationChanged(Location location) {

    }

    default void onDLocation(DLocation location) {

    }
}
