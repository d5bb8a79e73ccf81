// Stand-in for OneSignal 4's OSNotificationOpenedResult (see OneSignal.java): a notification the
// user opened.
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
