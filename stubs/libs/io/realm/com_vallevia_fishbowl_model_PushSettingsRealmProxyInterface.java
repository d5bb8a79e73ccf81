/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** The accessors the real processor generates for PushSettings. */
public interface com_vallevia_fishbowl_model_PushSettingsRealmProxyInterface {
    boolean realmGet$industryPosts();
    boolean realmGet$myCommentsReply();
    boolean realmGet$myCommentsUpvote();
    boolean realmGet$myPostReplies();
    boolean realmGet$myPostUpvotes();
    boolean realmGet$myPosts();
    boolean realmGet$netWorking();
    boolean realmGet$newCoworkerJoins();
    boolean realmGet$newMessage();
    boolean realmGet$newPosts();
    boolean realmGet$trengingPosts();
    void realmSet$industryPosts(boolean industryPosts);
    void realmSet$myCommentsReply(boolean myCommentsReply);
    void realmSet$myCommentsUpvote(boolean myCommentsUpvote);
    void realmSet$myPostReplies(boolean myPostReplies);
    void realmSet$myPostUpvotes(boolean myPostUpvotes);
    void realmSet$myPosts(boolean myPosts);
    void realmSet$netWorking(boolean netWorking);
    void realmSet$newCoworkerJoins(boolean newCoworkerJoins);
    void realmSet$newMessage(boolean newMessage);
    void realmSet$newPosts(boolean newPosts);
    void realmSet$trengingPosts(boolean trengingPosts);
}
