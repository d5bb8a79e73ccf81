// Stand-in for OneSignal 4's OSNotification (see OneSignal.java): one received push.
package com.onesignal;

import org.json.JSONObject;

import java.util.List;

/**
 * Holds only title, body, additional data and grouping, set once; the OneSignal SDK's notification
 * also carries its id, launch URL and more.
 */
public class OSNotification {

    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final String groupKey;
    private final List<OSNotification> groupedNotifications;

    public OSNotification(String title, String body, JSONObject additionalData, String groupKey,
                          List<OSNotification> groupedNotifications) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
        this.groupKey = groupKey;
        this.groupedNotifications = groupedNotifications;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public List<OSNotification> getGroupedNotifications() {
        return groupedNotifications;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
