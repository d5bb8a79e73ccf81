/*
 * Realm row keyed by a nullable bowlId primary key, one per bowl.
 */
package com.vallevia.fishbowl.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserBowls(
    @PrimaryKey var bowlId: String? = null
) : RealmObject()
