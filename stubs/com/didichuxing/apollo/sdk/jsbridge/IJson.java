// Stand-in for the remote-config (Apollo) SDK: an experiment seen as JSON.
package com.didichuxing.apollo.sdk.jsbridge;

import org.json.JSONObject;

public interface IJson {
    JSONObject toJsonObject();
}
