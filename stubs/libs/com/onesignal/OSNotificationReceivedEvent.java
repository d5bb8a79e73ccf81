// Stand-in for OneSignal 4's OSNotificationReceivedEvent (see OneSignal.java): a push on arrival,
// which the extension completes with the notification to show (or null to show none).
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;
    private OSNotification completed;
    private boolean isComplete;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        completed = notification;
        isComplete = true;
    }
}
