/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
