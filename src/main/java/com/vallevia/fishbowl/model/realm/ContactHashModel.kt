/*
 * Realm-stored, serializable holder for one nullable hash string.
 */
package com.vallevia.fishbowl.model.realm

import io.realm.RealmObject
import java.io.Serializable

open class ContactHashModel(
    hash: String? = null
): RealmObject(), Serializable {
    var hash: String? = hash
}
