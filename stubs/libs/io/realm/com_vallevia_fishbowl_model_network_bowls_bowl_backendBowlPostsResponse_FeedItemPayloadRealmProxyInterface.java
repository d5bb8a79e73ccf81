/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData;

/** The accessors the real processor generates for FeedItemPayload. */
public interface com_vallevia_fishbowl_model_network_bowls_bowl_backendBowlPostsResponse_FeedItemPayloadRealmProxyInterface {
    String realmGet$duration();
    int realmGet$height();
    LinkMetaData realmGet$linkMetaData();
    String realmGet$subtitle();
    String realmGet$text();
    String realmGet$thumbnailUrl();
    String realmGet$url();
    int realmGet$width();
    void realmSet$duration(String duration);
    void realmSet$height(int height);
    void realmSet$linkMetaData(LinkMetaData linkMetaData);
    void realmSet$subtitle(String subtitle);
    void realmSet$text(String text);
    void realmSet$thumbnailUrl(String thumbnailUrl);
    void realmSet$url(String url);
    void realmSet$width(int width);
}
