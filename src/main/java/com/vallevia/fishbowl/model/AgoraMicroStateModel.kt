/*
 * Pairs a user id with a microphone state code.
 */
package com.vallevia.fishbowl.model

data class AgoraMicroStateModel(val uid: Long, val state: Int)
