/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** Moves a realm's stored schema from one version to the next. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
