/*
 * The same joined and followed split, holding only bowl id strings.
 */
package com.vallevia.fishbowl.model

data class UserSubscriptionBowlsIds(val joinedBowlsIds: ArrayList<String>, val followedBowlsIds: ArrayList<String>)
