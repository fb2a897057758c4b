package com.didi.sdk.business.api;

/** Remote switches: a toggle is on or off and carries its experiment's parameters. */
public interface ApolloApi {
    interface Toggle {
        boolean allow();

        Experiment getExperiment();
    }

    interface Experiment {
        <T> T getParam(String key, T defaultValue);
    }

    interface Toggles {
        Toggle get(String name);
    }
}
