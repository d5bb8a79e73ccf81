// Stand-in for OneSignal 4's OSMutableNotification (see OneSignal.java): a notification whose
// system notification the app may extend before it is shown.
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {

    private NotificationCompat.Extender extender;

    OSMutableNotification(OSNotification notification) {
        super(notification.getTitle(), notification.getBody(), notification.getAdditionalData(),
                notification.getGroupKey(), notification.getGroupedNotifications());
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
