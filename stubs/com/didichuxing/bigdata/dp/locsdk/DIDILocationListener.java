// Stand-in for the location SDK's listener of location fixes.
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);
}
