/*
 * Pairs a BackendBowl with a UserBadges value as one Serializable object.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.io.Serializable

data class UserUnlockedBadges(val bowl: BackendBowl, val userBadge: UserBadges) : Serializable
