package com.vallevia.fishbowl.data.json;

import com.google.gson.Gson;

import app.json.adapters.GsonFactory;

/**
 * Reads JSON text with the app's Gson, so every adapter of {@link GsonFactory} applies.
 */
public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    private final Gson gson = GsonFactory.buildGson();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
