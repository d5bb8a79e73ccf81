/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field that identifies an object: storing another object with the same value replaces the stored one. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
