/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/** The objects a query found: the stored objects themselves, so changing one changes what the realm holds. */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<? extends E> found) {
        super(found);
    }

    /** A copy of these results ordered on a field's value; null comes before any value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>(this);
        Comparator<E> byField = (a, b) -> compareValues(
                (Comparable) RealmStore.fieldValue(a, fieldName), (Comparable) RealmStore.fieldValue(b, fieldName));
        sorted.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return sorted;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Comparable a, Comparable b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }
}
