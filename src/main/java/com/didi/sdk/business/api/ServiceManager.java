package com.didi.sdk.business.api;

/** Platform services reached by name: the time service. */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final TimeService timeService = new TimeService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public TimeService getTimeService() {
        return timeService;
    }

    /** Time for server-dated data: the device clock (no server offset is known in this build). */
    public static class TimeService {
        public long getServerTimeSeconds() {
            return System.currentTimeMillis() / 1000L;
        }
    }
}
