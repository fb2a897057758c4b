// Stand-in for the location SDK's business helper (hidden names): keeps the latest fix the SDK got.
package com.didichuxing.bigdata.dp.locsdk;

public final class DIDILocBusinessHelper {
    private static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();
    private volatile DIDILocation last;

    private DIDILocBusinessHelper() {
    }

    /** getInstance. */
    public static DIDILocBusinessHelper twohundredfortyeightgfhizqwj() {
        return INSTANCE;
    }

    void update(DIDILocation location) {
        last = location;
    }

    /** The latest fix (of any coordinate type), or null. */
    public DIDILocation twohundredfortyeightfntwsjj(int type) {
        return last;
    }
}
