/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** The accessors the real processor generates for PushNotificationPayload. */
public interface com_vallevia_fishbowl_model_pushNotifications_PushNotificationPayloadRealmProxyInterface {
    String realmGet$page();
    void realmSet$page(String str);
    String realmGet$pageId();
    void realmSet$pageId(String str);
    String realmGet$subPage();
    void realmSet$subPage(String str);
    String realmGet$subPageId();
    void realmSet$subPageId(String str);
}
