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

/** A field that is not stored: a stored copy keeps the value its constructor gives. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
