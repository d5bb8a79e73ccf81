/*
 * Holds one feed post as read from JSON through Gson key names, along with client-side state such
 * as highlight, and applies the current user's reactions locally. toggleLike and changeReaction
 * both go through the private likePost and dislikePost, which update likesCount, reactionCounters
 * and the likes list together. isLikedByUser decides which path runs by matching currentUserId
 * against the likes entries. canBeEdited combines the author check with a remotely configured time
 * window. equals and hashCode look only at id, viewHolderModelType, commentsCount and likesCount,
 * so liking or unliking a post changes its equality and hash.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import app.list.SerializableBase
import app.support.RemoteConfigKey
import app.util.currentUserId
import app.util.isDmRestricted
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload
import java.util.Date
import com.google.gson.annotations.SerializedName
import kotlin.math.abs
import app.prefs.Prefs

/**
 * message_type is used only to set the initial value of messageType; both it and
 * viewHolderModelType can be reassigned later.
 */
open class ViewHolderModel(var viewHolderModelType: Int, message_type: FeedItemType = FeedItemType.TEXT) :
    SerializableBase() {

    @SerializedName("_id") var id: String? = null

    @SerializedName("postId") var postId: String? = null

    @SerializedName("userId") var userId: String? = null

    @SerializedName("feedId") var feedId: String? = null

    @SerializedName("date") var date: AppDate? = null

    /**
     * The JSON key "isFromLightCompanyBowl" is read into isFeaturedPost.
     */
    @SerializedName("isFromLightCompanyBowl") var isFeaturedPost: Boolean = false

    @SerializedName("commentsCount") var commentsCount: Int = 0

    @SerializedName("likesCount") var likesCount = 0

    @SerializedName("cannotPin") var cannotPin: Boolean? = null

    @SerializedName("text") var text: String? = null

    @SerializedName("sign") var sign: PostSign? = null

    @SerializedName("likes") var likes: ArrayList<Like> = ArrayList()

    @SerializedName("messageType") var messageType: FeedItemType? = message_type

    @SerializedName("messageData") var payload: FeedItemPayload? = null

    @SerializedName("reactionCounters") var reactionCounters: ReactionCounters? = null

    @SerializedName("canJoinBowl") var canJoinBowl: Boolean = true

    /**
     * Only the author can edit. A FirstLastName sign skips the time check; otherwise the post's
     * age in milliseconds must be under the setting times 1000. With the default "1200" the limit
     * is 1,200,000 ms, so a post 19 minutes old (1,140,000 ms) passes and one 21 minutes old
     * fails. abs also measures future dates by distance, a null date counts as epoch 0 and almost
     * always fails, and a non-numeric setting makes toLong throw.
     */
    fun canBeEdited(): Boolean {
        if (!wasPostedByCurrentUser()) return false
        if (sign?.signType == SignType.FirstLastName) return true
        val currentDate = Date().time
        // The edit window is configured remotely in seconds
        return abs(currentDate - (date?.time ?: 0L)) < (Prefs.getString(
            RemoteConfigKey.COMMENT_EDIT_TIME.key,
            "1200"
        ).toLong() * 1000)
    }

    @SerializedName("userDefinedMentions") var companyMentions: ArrayList<CompanyMention> = ArrayList()

    @SerializedName("inBookmarks") var inBookmarks: Boolean = false

    @SerializedName("postedCompanyAlias") var postedCompanyAlias: PostedCompanyAlias? = null

    @SerializedName("publicFeed") var publicFeed: Boolean = true

    @SerializedName("division") var division: String? = null

    @SerializedName("bowlMemberBadges") var bowlMemberBadges: ArrayList<BadgeTypeEnum>? = null

    var highlight: Boolean = false

    @SerializedName("feedType") var feedType: User.FeedType? = null

    @SerializedName("sharesCount") var sharesCount: Int? = null

    /**
     * On unlike, the counter decremented is the one for the passed type, so it should match the
     * existing reaction (for example getReactionType()) to keep reactionCounters right.
     */
    fun toggleLike(reactionType: ReactionType) {
        if (isLikedByUser()) dislikePost(reactionType)
        else likePost(reactionType)
    }

    fun canChatWithUser(): Boolean {
        // True only when someone other than the current user wrote the post and direct messages
        // are not restricted.
        return (userId != currentUserId && !isDmRestricted)
    }

    /**
     * When already reacted, the counter moves from the old type to the new one and likesCount
     * stays the same, because the number of reactors is unchanged. Otherwise oldReactionType is
     * ignored and this counts as a fresh like.
     */
    fun changeReaction(oldReactionType: ReactionType, newReactionType: ReactionType) {
        if (isLikedByUser()) {
            reactionCounters?.changeReaction(oldReactionType, newReactionType)
            likes.clear()
            likes.add(Like(newReactionType))
        } else {
            likePost(newReactionType)
        }
    }

    fun wasPostedByCurrentUser(): Boolean = (currentUserId == userId)

    fun isLikedByUser(): Boolean = likes.any { it.userId == currentUserId }

    private fun likePost(type: ReactionType) {
        likesCount++
        reactionCounters?.incCounter(type)
        // Clearing first leaves exactly one Like in the list and drops any other entries that
        // arrived from the server.
        likes.clear()
        likes.add(Like(type))
    }

    private fun dislikePost(type: ReactionType) {
        likesCount--
        reactionCounters?.decCounter(type)
        // Unlike the clear in likePost, this keeps other users' entries and removes only those
        // matching currentUserId, assigning a new list instead of changing the old one.
        likes = ArrayList(likes.filter { it.userId != currentUserId })
    }


    /**
     * Two models with the same id, type and counts are equal even if their text, likes or
     * reactions differ. hashCode uses the same four fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ViewHolderModel

        if (id != other.id) return false
        if (viewHolderModelType != other.viewHolderModelType) return false
        if (commentsCount != other.commentsCount) return false
        if (likesCount != other.likesCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewHolderModelType
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + commentsCount
        result = 31 * result + likesCount
        return result
    }

    fun getReactionType(): ReactionType {
        // Reads the first entry, whoever it belongs to, and falls back to LIKE when the list is
        // empty.
        return likes.firstOrNull()?.reactionType ?: ReactionType.LIKE
    }

    /**
     * payload and reactionCounters are printed only as their url and totalCounts.
     */
    override fun toString(): String {
        return "ViewHolderModel(" +
                "viewHolderModelType=$viewHolderModelType" +
                "$id, " +
                "postId=$postId, " +
                "userId=$userId, " +
                "feedId=$feedId, " +
                "date=$date, " +
                "commentsCount=$commentsCount, " +
                "likesCount=$likesCount, " +
                "cannotPin=$cannotPin, " +
                "text=$text, " +
                "sign=$sign, " +
                "likes=$likes, " +
                "messageType=${messageType?.name}, " +
                "payload=${payload?.url}, " +
                "reactionCounters=${reactionCounters?.totalCounts})"
    }

}
