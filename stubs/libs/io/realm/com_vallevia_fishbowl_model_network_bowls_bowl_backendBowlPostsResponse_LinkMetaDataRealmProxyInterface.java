/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** The accessors the real processor generates for LinkMetaData. */
public interface com_vallevia_fishbowl_model_network_bowls_bowl_backendBowlPostsResponse_LinkMetaDataRealmProxyInterface {
    String realmGet$description();
    String realmGet$domain();
    String realmGet$imageUrl();
    int realmGet$metaType();
    String realmGet$title();
    String realmGet$url();
    void realmSet$description(String description);
    void realmSet$domain(String domain);
    void realmSet$imageUrl(String imageUrl);
    void realmSet$metaType(int metaType);
    void realmSet$title(String title);
    void realmSet$url(String url);
}
