// Stand-in for the location SDK's update option (hidden setter names): the caller's module key and
// the update interval.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {
    private String moduleKey;
    private IntervalMode intervalMode = IntervalMode.NORMAL;

    public enum IntervalMode {
        HIGH_FREQUENCY(1000L), NORMAL(3000L), LOW_FREQUENCY(9000L);

        public final long interval;

        IntervalMode(long interval) {
            this.interval = interval;
        }
    }

    /** Sets the module key. */
    public void twohundredfortyeightmfytq(String key) {
        moduleKey = key;
    }

    /** Sets the interval mode. */
    public void twohundredfortyeightfntwsjj(IntervalMode mode) {
        intervalMode = mode;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }
}
