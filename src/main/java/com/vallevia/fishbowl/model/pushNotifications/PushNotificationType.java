/*
 * Kinds of recognised push notification. Each constant holds one notificationPayload field for the
 * whole process.
 */
package com.vallevia.fishbowl.model.pushNotifications;

public enum PushNotificationType {
    TitleStatusApproved,
    TitleStatusRejected,
    GroupApproved,
    Other;

    public String notificationPayload;
}
