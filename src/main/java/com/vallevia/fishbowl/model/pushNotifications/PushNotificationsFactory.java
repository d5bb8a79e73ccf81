/*
 * Classifies an incoming push JSON object by reading controlData.type and then, for approval
 * pushes, controlData.data. getPushNotification maps "titleApprove" to approved or rejected title
 * status and "groupApprove" to GroupApproved carrying the group id. Any other type becomes Other.
 * JSON errors are printed and replaced by defaults rather than thrown, and the factory is one
 * lazily created instance.
 */
package com.vallevia.fishbowl.model.pushNotifications;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationsFactory {

    private static PushNotificationsFactory instance;

    public static PushNotificationsFactory getInstance() {
        if (instance == null) {
            instance = new PushNotificationsFactory();
        }
        return instance;
    }

    private String getPushType(JSONObject object) {
        // With no controlData the empty default falls through to Other in the switch.
        String type = "";
        try {
            if (object.has("controlData")) {
                type = object.getJSONObject("controlData").getString("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    private PushNotificationType parseAsStatusChangeNotification(JSONObject object) {
        boolean isApproved = false;
        try {
            // A missing data object or isApproved flag leaves false, so such pushes count as
            // rejected.
            isApproved = object.getJSONObject("controlData").getJSONObject("data").getBoolean("isApproved");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isApproved ? PushNotificationType.TitleStatusApproved : PushNotificationType.TitleStatusRejected;
    }

    private PushNotificationType parseGroupApproveNotification(JSONObject object) {
        boolean isApproved = false;
        String groupId = null;
        try {
            isApproved = object.getJSONObject("controlData").getJSONObject("data").getBoolean("isApproved");
            // If the isApproved read throws, this read is skipped and groupId stays null. Both
            // reads must succeed for GroupApproved.
            groupId = object.getJSONObject("controlData").getJSONObject("data").getString("groupId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApproved && !TextUtils.isEmpty(groupId)) {
            PushNotificationType type = PushNotificationType.GroupApproved;
            // The id is written onto the shared enum constant, so any caller holding GroupApproved
            // sees the most recently parsed group id.
            type.notificationPayload = groupId;
            return type;
        }
        return PushNotificationType.Other;
    }

    public PushNotificationType getPushNotification(JSONObject object) {
        String pushType = getPushType(object);
        switch (pushType) {
            case "titleApprove":
                return parseAsStatusChangeNotification(object);
            case "groupApprove":
                return parseGroupApproveNotification(object);
            default:
                return PushNotificationType.Other;
        }
    }
}
