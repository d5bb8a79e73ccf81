/*
 * A Gson-mapped comment record that also keeps the current user's reaction up to date locally. A
 * reaction lives in three places that the like and change methods update together: likesCount, the
 * per-type reactionCounters, and the likes list. Entries in likes whose userId equals
 * currentUserId mark the user's own reaction. Edit permission combines authorship, sign type and a
 * time window read from Prefs under a remote-config key.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import app.support.RemoteConfigKey
import app.util.getCurrentUser
import app.util.currentUserId
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload
import java.io.Serializable
import java.util.Date
import app.prefs.Prefs
import com.google.gson.annotations.SerializedName

class Comment : Serializable {

    @SerializedName("_id")
    var commentId: String? = null
    /**
     * The JSON "_id" maps to commentId, while a separate "commentId" key maps to this field.
     */
    @SerializedName("commentId")
    var subCommentdId: String? = null
    @SerializedName("postId")
    var postId: String? = null
    @SerializedName("feedId")
    var feedId: String? = null
    @SerializedName("messageType")
    var messageType: FeedItemType? = null
    @SerializedName("messageData")
    var payload: FeedItemPayload? = null
    @SerializedName("userId")
    var userId: String? = null
    @SerializedName("text")
    var text: String? = null
    @SerializedName("date")
    var date: AppDate? = null
    @SerializedName("sign")
    var sign: PostSign? = null
    @SerializedName("likes")
    var likes = ArrayList<Like>()
    @SerializedName("likesCount")
    var likesCount: Int = 0
    @SerializedName("commentsCount")
    var commentsCount: Int = 0
    @SerializedName("reactionCounters")
    var reactionCounters: ReactionCounters? = null
    @SerializedName("commentType")
    var commentType: Int = 0
    @SerializedName("postedCompanyAlias")
    var postedCompanyAlias: PostedCompanyAlias? = null

    private fun dislikeComment(type: ReactionType) {
        likesCount--
        reactionCounters?.decCounter(type)
        // This drops every like by the current user, not just one, and replaces the list with a
        // new ArrayList.
        likes = ArrayList(likes.filter { it.userId != currentUserId })
    }

    private fun likeComment(type: ReactionType) {
        likesCount++
        reactionCounters?.incCounter(type)
        likes.add(Like(type))
    }

    /**
     * If the comment is already liked, only the counters move from the old type to the new one,
     * and likesCount stays the same. Otherwise likeComment adds one. In both cases likes ends up
     * holding exactly one Like of the new type.
     */
    fun changeReaction(oldReactionType: ReactionType, newReactionType: ReactionType) {
        if (isLikedByUser()) {
            reactionCounters?.changeReaction(oldReactionType, newReactionType)
        } else likeComment(newReactionType)
        likes.clear()
        likes.add(Like(newReactionType))
    }

    fun getReactionType(): ReactionType {
        // This returns the type of the first like whose type is one of the five listed, whoever
        // that like belongs to. It returns LIKE when the list is empty or nothing matches.
        for (like in likes) {
            if (like.reactionType == ReactionType.LIKE) return ReactionType.LIKE
            if (like.reactionType == ReactionType.FUNNY) return ReactionType.FUNNY
            if (like.reactionType == ReactionType.HELPFUL) return ReactionType.HELPFUL
            if (like.reactionType == ReactionType.SMART) return ReactionType.SMART
            if (like.reactionType == ReactionType.UPLIFTING) return ReactionType.UPLIFTING
        }
        return ReactionType.LIKE
    }

    fun isLikedByUser(): Boolean {
        return likes.any { it.userId == currentUserId }
    }

    /**
     * The same type is used for both directions. For example, toggleLike(FUNNY) on a liked comment
     * lowers likesCount and the FUNNY counter by one each.
     */
    fun toggleLike(reactionType: ReactionType) {
        if (isLikedByUser()) dislikeComment(reactionType) else likeComment(reactionType)
    }

    fun wasCreatedByCurrentUser(): Boolean = getCurrentUser()?.userId == userId

    fun canBeEdited(): Boolean {
        if (!wasCreatedByCurrentUser()) return false
        // Comments signed with a first and last name have no time limit. Other signs fall to the
        // time check: the default of 1200 seconds allows edits within 1,200,000 ms of date, in
        // either direction because of abs. The check throws if date is null.
        if (sign?.signType == SignType.FirstLastName) return true

        // The configured edit window is in seconds
        return Math.abs(Date().time - date!!.time) < Prefs.getString(RemoteConfigKey.COMMENT_EDIT_TIME.key, "1200")
            .toLong() * 1_000
    }
}
