// Stand-in for the Amplitude analytics SDK (com.amplitude:android-sdk), which Maven Central does not
// serve. No analytics service can be reached: each named client keeps its token, device id, user
// id and user properties in memory.
package com.amplitude.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Amplitude {

    private static final Map<String, Amplitude> clients = new HashMap<>();

    private String apiKey;
    private String userId;
    private final String deviceId = UUID.randomUUID().toString();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<String> loggedEvents = new ArrayList<>();

    public static Amplitude getInstance() {
        return getInstance("$default_instance");
    }

    public static synchronized Amplitude getInstance(String instanceName) {
        Amplitude client = clients.get(instanceName);
        if (client == null) {
            client = new Amplitude();
            clients.put(instanceName, client);
        }
        return client;
    }

    public Amplitude initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void identify(Identify identify) {
        identify.applyTo(userProperties);
    }

    /** Keeps the event's name and properties, as the SDK queues them for upload. */
    public void logEvent(String eventType, JSONObject eventProperties) {
        loggedEvents.add(eventType + " " + eventProperties);
    }

    public void setUserProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            userProperties.put(key, properties.opt(key));
        }
    }

    public void clearUserProperties() {
        userProperties.clear();
    }
}
