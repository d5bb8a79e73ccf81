package com.vallevia.fishbowl.model.realm

import io.realm.RealmObject

/**
 * One record per bowl; bowlId is the primary key created in the version 4 step.
 */
open class UserBowls(
    var bowlId: String? = null
) : RealmObject()
