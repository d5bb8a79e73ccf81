/*
 * Serializable request body that sends a single vote id under the "voteId" key.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VoteRequest(@SerializedName("voteId") val voteId: String) : Serializable
