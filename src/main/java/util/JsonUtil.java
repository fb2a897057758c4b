package util;

import com.google.gson.Gson;

/** JSON text of an object. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
