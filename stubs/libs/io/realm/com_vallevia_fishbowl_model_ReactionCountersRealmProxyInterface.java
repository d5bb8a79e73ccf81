/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** The accessors the real processor generates for ReactionCounters. */
public interface com_vallevia_fishbowl_model_ReactionCountersRealmProxyInterface {
    int realmGet$funny();
    int realmGet$helpful();
    int realmGet$id();
    int realmGet$like();
    int realmGet$smart();
    int realmGet$uplifting();
    void realmSet$funny(int funny);
    void realmSet$helpful(int helpful);
    void realmSet$id(int id);
    void realmSet$like(int like);
    void realmSet$smart(int smart);
    void realmSet$uplifting(int uplifting);
}
