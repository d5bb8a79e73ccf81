/*
 * Holds one social network's links and icon ids in mutable, nullable fields that default to null.
 * The secondary constructor copies browserLink into displayLink.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class SocialNetworkData(
    var type: String? = null,
    var browserLink: String ? = null,
    var displayLink: String ? = null,
    var userLink: String? = null,
    var emptyIcon: Int? = null,
    var icon: Int? = null
) : SerializableBase() {
    // The display link is the same as the browser link
    constructor(
        type: String? = null,
        browserLink: String? = null,
        userLink: String? = null,
        emptyIcon: Int? = null,
        icon: Int? = null
    ) : this(type, browserLink, browserLink, userLink, emptyIcon, icon)
}
