// Stand-in for the remote-config (Apollo) SDK: the experiment (parameters) of a toggle.
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.jsbridge.IJson;

public interface IExperiment extends IJson {
    <T> T getParam(String key, T defaultValue);

    <T> T twohundredfortyeightzggvdqhw(String key, T defaultValue);

    String getString(String key, String defaultValue);
}
