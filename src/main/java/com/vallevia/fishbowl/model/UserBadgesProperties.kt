/*
 * Pairs a raw badges JSONArray with a list of BadgesProperty entries.
 */
package com.vallevia.fishbowl.model

import java.util.ArrayList

import org.json.JSONArray

data class UserBadgesProperties(
    val badgesJson: JSONArray,
    val badgesList: ArrayList<BadgesProperty>
)
