/*
 * Pairs the BackendBowl lists a user has joined and follows.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

data class UserSubscriptionBowls(val joinedBowls: ArrayList<BackendBowl>, val followedBowls: ArrayList<BackendBowl>)
