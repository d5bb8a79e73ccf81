/*
 * A post as read by Gson, plus logic that keeps its reaction state in step with the current user's
 * actions. toggleLike and changeReaction use isLikedByUser to decide whether to add, remove or
 * swap a reaction, updating likesCount, reactionCounters and the likes list together. canBeEdited
 * combines wasPostedByCurrentUser with the sign type and an edit window read from Prefs.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload

import app.json.adapters.AppDate
import app.support.RemoteConfigKey
import app.util.getCurrentUser
import app.util.currentUserId
import app.prefs.Prefs

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs

class Post : Serializable {

    /**
     * The JSON key "userDefinedMentions" differs from the property name.
     */
    @SerializedName("userDefinedMentions")
    var companyMentions: ArrayList<CompanyMention> = ArrayList()

    @SerializedName("_id")
    var postId: String? = null

    @SerializedName("date")
    var date: AppDate? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("likes")
    var likes: ArrayList<Like> = ArrayList()

    @SerializedName("likesCount")
    var likesCount = 0

    @SerializedName("commentsCount")
    var commentsCount = 0

    @SerializedName("sharesCount")
    var sharesCount: Int? = null

    @SerializedName("cannotPin")
    var cannotPin: Boolean? = null

    @SerializedName("postedCompanyAlias")
    var postedCompanyAlias: PostedCompanyAlias? = null

    @SerializedName("reactionCounters")
    var reactionCounters: ReactionCounters? = null

    @SerializedName("sign")
    var sign: PostSign? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("messageType")
    var messageType: FeedItemType? = null

    @SerializedName("messageData")
    var payload: FeedItemPayload? = null

    @SerializedName("feedId")
    var feedId: String? = null

    @SerializedName("feedType")
    var feedType: User.FeedType? = null

    @SerializedName("feedName")
    var feedName: String? = null

    @SerializedName("feedIcon")
    var feedIcon: String? = null

    /**
     * The type passed in is whatever toggleLike received, which may differ from the type the user
     * reacted with.
     */
    private fun dislikePost(type: ReactionType?){
        likesCount--
        reactionCounters?.decCounter(type)
        // Builds a new list that keeps every like whose userId differs from currentUserId.
        likes = likes.asSequence()
            .filterNot { like -> like.userId == currentUserId }
            .toCollection(ArrayList())
    }
    /**
     * Clearing first means likes afterwards holds only the new Like, even if it held other entries
     * before.
     */
    private fun likePost(type: ReactionType?){
        likesCount++
        reactionCounters?.incCounter(type)
        likes.clear()
        likes.add(Like(type))
    }

    /**
     * An empty list gives false; otherwise it is true as soon as any entry's userId equals
     * currentUserId.
     */
    fun isLikedByUser(): Boolean {
        if (likes.isEmpty()) {
            return false
        }
        for (like in likes) {
            if (like.userId == currentUserId) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the type of the first like that matches one of the five listed types, without
     * checking whose like it is. LIKE is returned when none match or the list is empty.
     */
    fun getReactionType(): ReactionType {
        for (like in likes){
            if (like.reactionType == ReactionType.LIKE) {
                return ReactionType.LIKE
            }
            if (like.reactionType == ReactionType.FUNNY) {
                return ReactionType.FUNNY
            }
            if (like.reactionType == ReactionType.HELPFUL) {
                return ReactionType.HELPFUL
            }
            if (like.reactionType == ReactionType.SMART) {
                return ReactionType.SMART
            }
            if (like.reactionType == ReactionType.UPLIFTING) {
                return ReactionType.UPLIFTING
            }
        }
        return ReactionType.LIKE
    }
    /**
     * A second call with any type removes the reaction. For example, with likesCount 5 and the
     * post already liked, toggleLike(FUNNY) drops likesCount to 4 and decrements the FUNNY
     * counter.
     */
    fun toggleLike(reactionType: ReactionType) {
        if (isLikedByUser()) {
            dislikePost(reactionType)
        } else {
            likePost(reactionType)
        }
    }

    /**
     * When the user has already reacted, likesCount stays the same and only the counters move from
     * the old type to the new one. Otherwise it acts as a fresh like and increments likesCount.
     */
    fun changeReaction(oldReactionType: ReactionType, newReactionType: ReactionType){
        if (isLikedByUser()) {
            reactionCounters?.changeReaction(oldReactionType, newReactionType)
            likes.clear()
            likes.add(Like(newReactionType))
        } else {
            likePost(newReactionType)
        }
    }

    fun canBeEdited(): Boolean{
        if(!wasPostedByCurrentUser()) return false
        if(sign?.signType == SignType.FirstLastName ) return true
        // The window is the stored value times 1000. With the default "1200", that is 1,200,000
        // ms, or 20 minutes. Because of abs, a date ahead of the device clock is measured by its
        // distance too. date must be non-null here or !! throws, and a non-numeric stored value
        // makes toLong throw.
        val currentData = Date().time
        // edit window from remote config is in seconds
        return abs(currentData - date!!.time) < Prefs.getString(RemoteConfigKey.POST_EDIT_TIME.key, "1200").toLong() * 1000
    }
    /**
     * With no current user, the result is true only when userId is also null.
     */
    fun wasPostedByCurrentUser(): Boolean{
        val currentUser = getCurrentUser()
        return (currentUser?.userId == userId)
    }


}
