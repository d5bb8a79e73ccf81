/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads only on a device and whose
 * annotation processor and bytecode transformer run only under Gradle. Objects are kept in memory, with only the
 * members the app calls.
 */
@file:JvmName("RealmModelExtensionsKt")

package io.realm.kotlin

import io.realm.RealmModel
import io.realm.RealmObject

fun RealmModel.deleteFromRealm() {
    RealmObject.deleteFromRealm(this)
}
