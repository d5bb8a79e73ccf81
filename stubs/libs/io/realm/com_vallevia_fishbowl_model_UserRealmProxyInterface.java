/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** The accessors the real processor generates for User. */
public interface com_vallevia_fishbowl_model_UserRealmProxyInterface {
    String realmGet$userId();
    void realmSet$userId(String value);
    String realmGet$firstName();
    void realmSet$firstName(String value);
    String realmGet$lastName();
    void realmSet$lastName(String value);
    String realmGet$profileImageUrl();
    void realmSet$profileImageUrl(String value);
    boolean realmGet$allowTitleChange();
    void realmSet$allowTitleChange(boolean value);
    String realmGet$companyName();
    void realmSet$companyName(String value);
}
