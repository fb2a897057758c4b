/*
 * Wraps the remote-config SDK in the ApolloApi interfaces. One shared Toggles instance looks a
 * toggle up on each get, and the returned wrappers read through to that toggle.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/** The app's remote switches, read from the remote-config SDK on each get. */
public class ApolloManager {
    private static final ApolloApi.Toggles TOGGLES = name -> {
        // Each get fetches the toggle once. allow and getExperiment on the returned wrapper then
        // ask that same toggle.
        IToggle toggle = Apollo.getToggle(name);
        return new ApolloApi.Toggle() {
            @Override
            public boolean allow() {
                return toggle.allow();
            }

            @Override
            public ApolloApi.Experiment getExperiment() {
                // The experiment is fetched again on every getExperiment call, not stored with the
                // toggle.
                IExperiment experiment = toggle.getExperiment();
                return new ApolloApi.Experiment() {
                    @Override
                    public <T> T getParam(String key, T defaultValue) {
                        // A null experiment answers every parameter with its default, e.g.
                        // getParam("x", 5) returns 5.
                        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
                    }
                };
            }
        };
    };

    public static ApolloApi.Toggles toggles() {
        return TOGGLES;
    }
}
