/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** The accessors the real processor generates for BowlCurrentUserInformationRealm. */
public interface com_vallevia_fishbowl_dataLayer_realm_BowlCurrentUserInformationRealmRealmProxyInterface {
    String realmGet$bowlId();
    boolean realmGet$wasOpened();
    int realmGet$position();
    boolean realmGet$active();
    void realmSet$bowlId(String str);
    void realmSet$wasOpened(boolean z);
    void realmSet$position(int i);
    void realmSet$active(boolean z);
}
