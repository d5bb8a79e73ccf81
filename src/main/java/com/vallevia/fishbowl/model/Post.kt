package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload

import app.json.adapters.AppDate
import app.support.RemoteConfigKey
import util.getCurrentUser
import util.getCurrentUserId
import app.prefs.Prefs

import ul.c_2

import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs

class Post : Serializable {

    @c_2("userDefinedMentions")
    var companyMentions: ArrayList<CompanyMention> = ArrayList()

    @c_2("_id")
    var postId: String? = null

    @c_2("date")
    var date: AppDate? = null

    @c_2("text")
    var text: String? = null

    @c_2("likes")
    var likes: ArrayList<Like> = ArrayList()

    @c_2("likesCount")
    var likesCount = 0

    @c_2("commentsCount")
    var commentsCount = 0

    @c_2("sharesCount")
    var sharesCount: Int? = null

    @c_2("cannotPin")
    var cannotPin: Boolean? = null

    @c_2("postedCompanyAlias")
    var postedCompanyAlias: PostedCompanyAlias? = null

    @c_2("reactionCounters")
    var reactionCounters: ReactionCounters? = null

    @c_2("sign")
    var sign: PostSign? = null

    @c_2("userId")
    var userId: String? = null

    @c_2("messageType")
    var messageType: FeedItemType? = null

    @c_2("messageData")
    var payload: FeedItemPayload? = null

    @c_2("feedId")
    var feedId: String? = null

    @c_2("feedType")
    var feedType: User.FeedType? = null

    @c_2("feedName")
    var feedName: String? = null

    @c_2("feedIcon")
    var feedIcon: String? = null

    private fun dislikePost(type: ReactionType?){
        likesCount--
        reactionCounters?.decCounter(type)
        likes = likes.asSequence()
            .filterNot { like -> like.userId == getCurrentUserId() }
            .toCollection(ArrayList())
    }
    private fun likePost(type: ReactionType?){
        likesCount++
        reactionCounters?.incCounter(type)
        likes.clear()
        likes.add(Like(type))
    }

    fun isLikedByUser(): Boolean {
        if (likes.isEmpty()) {
            return false
        }
        for (like in likes) {
            if (like.userId == getCurrentUserId()) {
                return true
            }
        }
        return false
    }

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
    fun toggleLike(reactionType: ReactionType) {
        if (isLikedByUser()) {
            dislikePost(reactionType)
        } else {
            likePost(reactionType)
        }
    }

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
        val currentData = Date().time
        // edit window from remote config is in seconds
        return abs(currentData - date!!.time) < Prefs.getString(RemoteConfigKey.POST_EDIT_TIME.key, "").toLong() * 1000
    }
    fun wasPostedByCurrentUser(): Boolean{
        val currentUser = getCurrentUser()
        return (currentUser?.userId == userId)
    }


}
