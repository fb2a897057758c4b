package safetyapi;

import org.json.JSONObject;

/** Stand-in for the safety SDK's web callback: links to open and JSON messages from its pages. */
public interface WebCallback {
    void onOpenUrl(String url);

    void onJsonMessage(JSONObject jsonObject);
}
