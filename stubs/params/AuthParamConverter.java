// Stand-in for the face SDK's request-parameter converter: a request's fields and extras as JSON
// (to be encrypted) or as plain form fields.
package params;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AuthParamConverter {
    public static JSONObject convertToJSONObject(Object param) {
        try {
            JSONObject json = new JSONObject(new Gson().toJson(param));
            JSONObject extra = json.optJSONObject("extra");
            json.remove("extra");
            if (extra != null) {
                for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                    String k = it.next();
                    json.put(k, extra.get(k));
                }
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Map<String, Object> buildPlainParams(Object param) {
        JSONObject json = convertToJSONObject(param);
        Map<String, Object> params = new HashMap<>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            params.put(k, json.opt(k));
        }
        return params;
    }
}
