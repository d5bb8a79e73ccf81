/*
 * Holds the texts for a room section header and a showSeeAll flag, which defaults to false.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class RoomSectionHeaderModel(
        val topText: CharSequence,
        val bottomText: String? = null,
        val showSeeAll: Boolean = false
) : SerializableBase()
