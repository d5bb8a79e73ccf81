/*
 * Realm-stored navigation bar item: position, badge count, and an optional title and subtitle.
 */
package com.vallevia.fishbowl.dataLayer.realm

import io.realm.RealmObject

open class NavigationBarModel(var position: Int = 0,
                         var badgeCount: Int = 0,
                         var title: String? = null,
                         var subtitle: String? = null)
    : RealmObject()
