// Stand-in for the OneSignal 4 push SDK (com.onesignal:OneSignal), which Maven Central does not
// serve. No push service can be reached here: it records what the app sets up and hands an opened
// notification to the app's handler when one is opened.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {

    /** Told when the user opens a notification. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    /** The notification service extension, named in the manifest, that sees each push on arrival. */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    private static Context appContext;
    private static String appId;
    private static String externalUserId;
    private static OSNotificationOpenedHandler openedHandler;
    private static final List<String> outcomes = new ArrayList<>();

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setExternalUserId(String id) {
        externalUserId = id;
    }

    public static void sendOutcome(String name) {
        outcomes.add(name);
    }

    /** What the SDK does when the user taps a notification: the app's handler gets the result. */
    static void notificationOpened(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
