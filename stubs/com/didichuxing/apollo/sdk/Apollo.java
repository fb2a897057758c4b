// Stand-in for the remote-config SDK (Apollo). It keeps the toggles of the last config payload handed to
// update() (as the config server would send it) or read from the JSON file that the system property
// driver.apollo.config names (read on the first toggle read under that setting), answers toggle reads from
// them, and hands its hit logs and errors to the log delegate that the app sets at start.
// Payload: {"<toggle>": {"allow": 1, "experiment": {"params": {"<key>": <value>}}}}.
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Apollo {
    /** The system property naming the config payload's file; without it the toggles keep their defaults. */
    public static final String PROP_CONFIG = "driver.apollo.config";
    private static volatile Map<String, JSONObject> toggles = new HashMap<>();
    private static volatile ILogDelegate logDelegate;
    private static volatile String configFile;

    private Apollo() {
    }

    public static void setLogDelegate(ILogDelegate delegate) {
        logDelegate = delegate;
    }

    /** Replaces the stored toggles; a payload that does not parse keeps the old ones and is logged as an error. */
    public static boolean update(String payload) {
        try {
            JSONObject all = new JSONObject(payload);
            Map<String, JSONObject> next = new HashMap<>();
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String name = it.next();
                next.put(name, all.getJSONObject(name));
            }
            toggles = next;
            return true;
        } catch (JSONException | NullPointerException e) {
            logError("update", e);
            return false;
        }
    }

    private static void logError(String where, Exception e) {
        ILogDelegate delegate = logDelegate;
        if (delegate != null) {
            delegate.saveErrorLog(new ApolloErrorLog(where, e.getClass().getSimpleName()));
        }
    }

    /** Reads the payload of the file that the setting names, once for each file named. */
    private static synchronized void readConfigFile() {
        String file = System.getProperty(PROP_CONFIG);
        if (file == null || file.equals(configFile)) {
            return;
        }
        configFile = file;
        try {
            update(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            logError("config file", e);
        }
    }

    public static IToggle getToggle(String name) {
        return getToggle(name, false);
    }

    public static IToggle getToggle(String name, boolean defaultAllow) {
        readConfigFile();
        JSONObject stored = name == null ? null : toggles.get(name);
        if (stored == null) {
            return new Toggle(defaultAllow, null);
        }
        boolean allow = stored.optInt("allow", 0) == 1 || stored.optBoolean("allow", false);
        JSONObject experiment = stored.optJSONObject("experiment");
        ILogDelegate delegate = logDelegate;
        if (delegate != null) {
            delegate.saveLog(new ApolloLog().put("toggle", name).put("allow", allow ? 1 : 0));
        }
        return new Toggle(allow, new Experiment(experiment == null ? new JSONObject() : experiment));
    }

    public static IToggle twohundredfortyeightmewugqehr(String name) {
        return getToggle(name);
    }

    public static IToggle twohundredfortyeightakoprqxcj(String name, boolean defaultAllow) {
        return getToggle(name, defaultAllow);
    }

    private static final class Toggle implements IToggle {
        private final boolean allow;
        private final IExperiment experiment;

        Toggle(boolean allow, IExperiment experiment) {
            this.allow = allow;
            this.experiment = experiment;
        }

        @Override
        public boolean allow() {
            return allow;
        }

        @Override
        public boolean twohundredfortyeightjdjtlsnya() {
            return allow;
        }

        @Override
        public IExperiment getExperiment() {
            return experiment;
        }

        @Override
        public IExperiment twohundredfortyeightkwnrpdmvf() {
            return experiment;
        }
    }

    private static final class Experiment implements IExperiment {
        private final JSONObject json;

        Experiment(JSONObject json) {
            this.json = json;
        }

        @Override
        public JSONObject toJsonObject() {
            return json;
        }

        /** The stored value converted to the default's type; a missing or unconvertible value gives the default. */
        @Override
        @SuppressWarnings("unchecked")
        public <T> T getParam(String key, T defaultValue) {
            JSONObject params = json.optJSONObject("params");
            Object v = params == null ? null : params.opt(key);
            if (v == null || v == JSONObject.NULL) {
                return defaultValue;
            }
            if (defaultValue instanceof String) {
                return (T) String.valueOf(v);
            }
            if (v instanceof Number) {
                Number n = (Number) v;
                if (defaultValue instanceof Integer) return (T) Integer.valueOf(n.intValue());
                if (defaultValue instanceof Long) return (T) Long.valueOf(n.longValue());
                if (defaultValue instanceof Double) return (T) Double.valueOf(n.doubleValue());
                if (defaultValue instanceof Float) return (T) Float.valueOf(n.floatValue());
            }
            if (defaultValue == null || defaultValue.getClass().isInstance(v)) {
                return (T) v;
            }
            return defaultValue;
        }

        @Override
        public <T> T twohundredfortyeightzggvdqhw(String key, T defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return getParam(key, defaultValue);
        }
    }
}
