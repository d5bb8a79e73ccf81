/*
 * Gson-mapped bowl totals for posts, comments, points and new users, with separate
 * ReactionCounters breakdowns for posts and for comments.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Both reaction breakdowns are nullable but have no default, so Kotlin callers must pass them,
 * while every count defaults to zero.
 */
data class BowlLeaderDataResponse(
        @SerializedName("totalComments") val totalComments: Int = 0,
        @SerializedName("totalPosts") val totalPosts: Int = 0,
        @SerializedName("reactionsBreakdownPosts") val reactionsPosts: ReactionCounters?,
        @SerializedName("reactionsBreakdownComments") val reactionsComments: ReactionCounters?,
        @SerializedName("totalPointsPosts") val totalPointsPosts: Int = 0,
        @SerializedName("totalPointsComments") val totalPointsComments: Int = 0,
        @SerializedName("newUsers") val newUsers: Int = 0
) : Serializable
