package com.didi.sdk.business.api;

/** The map module's entry; keeps the config it was started with. */
public class MapManager {
    private static final MapManager INSTANCE = new MapManager();
    private volatile MapConfig config;

    public static MapManager getInstance() {
        return INSTANCE;
    }

    public void init(MapConfig config) {
        this.config = config;
    }

    public MapConfig getConfig() {
        return config;
    }
}
