/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

/** Base class of the stored models; it holds no state of its own, so Gson and Serializable see only the model's fields. */
public abstract class RealmObject implements RealmModel {

    /** The realm that holds a stored object; null for one that none holds. */
    public static Realm getRealm(RealmModel object) {
        return Realm.holding(object);
    }

    /** Removes a stored object from the realm that holds it. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!RealmStore.deleteManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
    }
}
