/*
 * Collects analytics event properties into one JSONObject through chained setters and hands them
 * to AnalyticsManager's tracker in withEventName. Each setter is built on apply, so it writes into
 * the shared properties object and returns the same builder; callers chain the setters first and
 * call withEventName after those whose values belong to that event. Setters map app models such as
 * bowls, cards, rooms, users and companies to fixed keys, or take an AnalyticsProperty whose name
 * becomes the key. Most setters catch failures and drop or log them so the chain continues;
 * setExternalUserId alone calls OneSignal instead of writing JSON.
 */
package com.vallevia.fishbowl.tracking.analytics

import android.text.TextUtils
import app.util.getFeedTypeKey
import app.util.getLiveStatusLabel
import app.util.isSubscriptionTypeTwo
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.BowlSuperPropertiesModel
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.CardType
import com.vallevia.fishbowl.model.defmodels.JoinMode
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.onesignal.OneSignal
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import session.UserSessionManager

class AnalyticsEventBuilder {

    @JvmField val properties = JSONObject();

    /**
     * JSONObject.put with a null value removes the key instead of storing JSON null. A null text
     * here therefore clears any item_type set earlier, and the same holds for the String? and Int?
     * setters below.
     */
    fun setItemType(text: String?) = apply {
        try {
            properties.put("item_type", text)
        } catch (e: Exception) {
        }
    }

    fun setMediaType(text: String?) = apply {
        try {
            properties.put("media_type", text)
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the String overload, a null type returns early and leaves any existing media_type
     * untouched; otherwise the key gets the type's getAnalyticsName value.
     */
    fun setMediaType(type: FeedItemType?) = apply {
        if (type == null) return@apply
        try {
            properties.put("media_type", type.getAnalyticsName())
        } catch (e: Exception) {
        }
    }

    /**
     * Mentions are counted by list size. The image count is only ever 0 or 1, depending on whether
     * an image payload exists, and the link count is copied as given.
     */
    fun setMessageBodyCounts(messageBody: MessageBody) = apply {
        try {
            properties.put("company_mention_count", messageBody.userDefinedMentions.size)
            properties.put("image_attachment_count", if (messageBody.imagePayload != null) 1 else 0)
            properties.put("link_attachment_count", messageBody.linkCount)
        } catch (e: Exception) {
        }
    }

    /**
     * The key goes through toLowerEnglish and the list object is passed to put as the value. Only
     * JSONException is caught, and its stack trace is printed rather than swallowed silently.
     */
    fun <T> setListProperty(s: String, objectIds: List<T>) = apply {
        try {
            properties.put(s.toLowerEnglish(), objectIds)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setPostContent(text: String?) = apply {
        try {
            properties.put("post_content", text)
        } catch (e: Exception) {
        }
    }

    fun setPostId(id: String?) = apply {
        try {
            properties.put("post_id", id)
        } catch (e: Exception) {
        }
    }

    fun setReactionType(text: String?) = apply {
        try {
            properties.put("reaction_type", text)
        } catch (e: Exception) {
        }
    }


    fun setRecommendedPostsSubtypeVariant(variant: Int) = apply {
        try {
            properties.put("recommendedPostsSubtypeVariant", variant)
        } catch (e: Exception) {
        }
    }

    fun setLikeCount(count: Int) = apply {
        try {
            properties.put("like_count", count)
        } catch (e: Exception) {
        }
    }

    /**
     * Alias for setLikeCount; it writes the same like_count key.
     */
    fun setLikesCount(count: Int) = setLikeCount(count)

    fun setReplyCount(count: Int) = apply {
        try {
            properties.put("reply_count", count)
        } catch (e: Exception) {
        }
    }


    /**
     * Both keys are written inside one try, and a null text or name removes that key.
     */
    fun setReport(text: String?, name: String?) = apply {
        try {
            properties.put("report_type", text)
            properties.put("report_name", name)
        } catch (e: Exception) {
        }
    }

    /**
     * A null screen returns early and keeps any screen already set, whereas the String overload
     * below clears screen when given null.
     */
    fun setScreen(screen: AnalyticsEvent?) = apply {
        if (screen == null) return@apply
        try {
            properties.put("screen", screen.getName())
        } catch (e: Exception) {
        }
    }

    fun setScreen(channel: String?) = apply {
        try {
            properties.put("screen", channel)
        } catch (e: Exception) {
        }
    }


    fun setChannel(channel: String?) = apply {
        try {
            properties.put("channel", channel)
        } catch (e: Exception) {
        }
    }


    fun setSweepstakesBannerDisplaying(displaying: Boolean) = apply {
        try {
            properties.put("sweepstakes_banner_displaying", displaying)
        } catch (e: Exception) {
        }
    }

    fun setChecklistCardOnProfile(displaying: Boolean) = apply {
        try {
            properties.put("checklist_card_on_profile", displaying)
        } catch (e: Exception) {
        }
    }

    /**
     * Writes nothing into properties; it only sends the id to OneSignal as an outcome (the
     * callers pass an event or item name), and a null id is ignored.
     */
    fun setExternalUserId(id: String?) = apply {
        if (id == null) return@apply
        OneSignal.sendOutcome(id)
    }

    fun setVoteCount(count: Int) = apply {
        try {
            properties.put("vote_count", count)
        } catch (e: Exception) {
        }
    }

    /** Inside `apply { properties.withParameter(...) }`: the same keys as [putString] and [putBoolean]. */
    fun JSONObject.withParameter(paramName: AnalyticsProperty, `val`: String?) = putString(paramName, `val`)

    /**
     * As with withParameter, the JSONObject receiver is unused: the flag goes into this builder's
     * properties through putBoolean, and the builder is returned.
     */
    fun JSONObject.withFlag(paramName: AnalyticsProperty, `val`: Boolean) = putBoolean(paramName, `val`)

    /** Sends the collected properties under the given event name. */
    fun withEventName(eventName: String) = apply {
        // The builder is returned, so calling withEventName again sends another event with the
        // same, still accumulating properties object.
        AnalyticsManager.getInstance().analyticsTracker.track(eventName, properties)
    }

    /**
     * Returns the same object as the public properties field, so changes a caller makes to it show
     * up in later sends.
     */
    fun getProperties(): JSONObject {
        return properties
    }

    /**
     * For enum-keyed puts, the key is the constant's name passed through toLowerEnglish, and a
     * JSONException is printed, not rethrown. putLong, putString, putStringList and putBoolean
     * below follow the same pattern.
     */
    fun putInt(paramName: AnalyticsProperty, `val`: Int) = apply {
        try {
            properties.put(paramName.name.toLowerEnglish(), `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putLong(paramName: AnalyticsProperty, `val`: Long) = apply {
        try {
            properties.put(paramName.name.toLowerEnglish(), `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putString(paramName: AnalyticsProperty, `val`: String?) = apply {
        try {
            properties.put(paramName.name.toLowerEnglish(), `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putStringList(paramName: AnalyticsProperty, `val`: List<String?>?) = apply {
        try {
            properties.put(paramName.name.toLowerEnglish(), `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putBoolean(paramName: AnalyticsProperty, `val`: Boolean) = apply {
        try {
            properties.put(paramName.name.toLowerEnglish(), `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * String-keyed overloads use the key exactly as given, with no change of case.
     */
    fun putLong(paramName: String, `val`: Long) = apply {
        try {
            properties.put(paramName, `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putString(paramName: String, `val`: String?) = apply {
        try {
            properties.put(paramName, `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putBoolean(paramName: String, `val`: Boolean) = apply {
        try {
            properties.put(paramName, `val`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * The Int? argument goes through the Object overload of put, so a null count removes
     * badge_count.
     */
    fun setBadgeCount(count: Int?) = apply {
        try {
            properties.put("badge_count", count)
        } catch (e: Exception) {
        }
    }

    /**
     * Writes the same eight bowl keys as setBowl but takes joinMode and feedType from the model as
     * they are. bowl_directory is the inverse of isVisible, so a visible bowl reports false. Puts
     * made before an exception stay in properties.
     */
    fun setBowlSuperProperties(bowlModel: BowlSuperPropertiesModel) = apply {
        try {
            properties.put("bowl_name", bowlModel.name)
            properties.put("bowl_id", bowlModel.id)
            properties.put("bowl_member_count", bowlModel.numberOfUsers)
            properties.put("bowl_type", bowlModel.bowlTypeName)
            properties.put("bowl_type_id", bowlModel.bowlTypeId)
            properties.put("join_mode", bowlModel.joinMode)
            properties.put("bowl_directory", !bowlModel.isVisible)
            properties.put("feed_type", bowlModel.feedType)
        } catch (e: Exception) {
            Logger.logError("Error setting Bowl Super Properties")
        }
    }


    /**
     * A null bowl is skipped. feed_type is company_bowl_lite when isSubscriptionTypeTwo holds for
     * the bowl and getFeedTypeKey of its type otherwise; join_mode is mapped through
     * JoinMode.getAnalyticName.
     */
    fun setBowl(t: BackendBowl?) = apply {
        if (t == null) return@apply
        try {
            val feedType = if (isSubscriptionTypeTwo(t)) {
                "company_bowl_lite"
            } else getFeedTypeKey(t.type)
            properties.put("bowl_name", t.name)
            properties.put("bowl_id", t.id)
            properties.put("bowl_member_count", t.numberOfUsers)
            properties.put("bowl_type", t.bowlTypeName)
            properties.put("bowl_type_id", t.bowlTypeId)
            properties.put("join_mode", JoinMode.getAnalyticName(t.joinMode))
            properties.put("bowl_directory", !t.isVisible)
            properties.put("feed_type", feedType)
        } catch (e: Exception) {
            Logger.logError("Error setting Bowl Super Properties")
        }
    }

    /**
     * card_type is mapped through CardType.getAnalyticName. Text and title are written only when
     * the card has content, so a card without content leaves them unset.
     */
    fun setCard(card: Card) = apply {
        try {
            properties.put("card_id ", card.id)
            properties.put("card_type ", CardType.getAnalyticName(card.type))
            properties.put("position ", card.position)
            card.content?.let {
                properties.put("text ", it.text)
                properties.put("title ", it.title)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * A null text counts as 0 characters, and "hello" gives 5.
     */
    fun setCharacterCount(text: String?) = apply {
        properties.put("character_count", text?.length ?: 0)
    }


    fun setReplyContent(text: String?) = apply {
        try {
            properties.put("reply_content", text)
        } catch (e: Exception) {
        }
    }

    fun setCommentId(id: String?) = apply {
        try {
            properties.put("comment_id", id)
        } catch (e: Exception) {
        }
    }

    /**
     * A null company is skipped; following and jobAlerts become the two subscribe flags.
     */
    fun setCompany(company: Company?) = apply {
        if (company == null) return@apply
        try {
            properties.put("company_alias_id", company.id)
            properties.put("company_alias_name", company.name)
            properties.put("company_subscribe", company.following)
            properties.put("company_subscribe_jobs", company.jobAlerts)
        } catch (e: Exception) {
            Logger.logError("Error setting Company Properties")
        }
    }

    fun setRoom(room: SelroVioModel) = apply {
        try {
            // This is true only when status equals the exact string scheduled.
            properties.put("room_scheduled", room.status == "scheduled")
            properties.put("room_member_count", room.participantCount)
            // Counts the participants marked isSpeaker, and a null participants map gives 0. With
            // three participants of whom two are speakers, room_speaker_count is 2.
            val audienceCount = room.participants?.values?.count { it.isSpeaker } ?: 0
            // This is true only if some participant is a moderator and carries the current session
            // user's userId.
            val isModerator = room.participants?.values?.any { it.isModerator && it.userId == UserSessionManager.getInstance().user?.userId } ?: false
            properties.put("room_speaker_count", audienceCount)
            properties.put("room_moderator", isModerator)
            properties.put("topic", room.topic)
            val liveStatus = room.getLiveStatusLabel()
            // room_state is written only when getLiveStatusLabel returns a label; otherwise any
            // earlier value stays.
            if (liveStatus != null) {
                properties.put("room_state", liveStatus)
            }
            // A null or empty feedId counts as everyone, and any other feedId marks the room as
            // bowl-scoped.
            properties.put("room_visibility", if (TextUtils.isEmpty(room.feedId)) "everyone" else "bowl")
            properties.put("room_seats", room.maxAllowedSpeakers)
            properties.put("room_id", room._id)
        } catch (e: java.lang.Exception) {
            Logger.d(e)
        }
    }

    fun setFlagReason(reason: String?) = apply {
        try {
            properties.put("flag_reason", reason)
        } catch (e: Exception) {
        }
    }

    fun setTargetUser(user: User) = apply {
        try {
            // A user without mutualContacts reports a contact_count of 0.
            val mutualContactsCount = user.mutualContacts?.totalContacts ?: 0
            properties.put("target_user_following_count", user.numberOfFollowing)
            properties.put("target_user_follower_count", user.numberOfFollowers)
            properties.put("target_user_company", user.companyName)
            properties.put("contact_count", mutualContactsCount)
            properties.put("target_fbid", user.userId)
        } catch (e: Exception) {
            Logger.logError("Error setting Follow User Super Properties")
        }
    }

    fun setIdentitySelection(type: SignType?) = apply {
        if (type == null) return@apply
        try {
            properties.put("identity_selection", type.toString())
        } catch (e: Exception) {
        }
    }

    fun setInterruptName(name: String?) = apply {
        try {
            properties.put("interrupt_name", name)
        } catch (e: Exception) {
        }
    }

    fun setName(name: String?) = apply {
        try {
            properties.put("name", name)
        } catch (e: Exception) {
        }
    }

    fun setInterruptAction(action: Boolean) = apply {
        try {
            // Writes the Boolean as a capitalized string: true becomes True and false becomes
            // False.
            properties.put("interrupt_action", action.toString().capitalize())
        } catch (e: Exception) {
        }
    }

    fun setInviteCount(count: Int?) = apply {
        try {
            properties.put("invite_count", count)
        } catch (e: Exception) {
        }
    }

    /**
     * Sets channel and item_type in one try, and each null argument removes its key.
     */
    fun setChannelAndItemType(channel: String?, text: String?) = apply {
        try {
            properties.put("channel", channel)
            properties.put("item_type", text)
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the enum constant's name passed through toLowerEnglish under item_type, the same key
     * the String overload writes.
     */
    fun setItemType(itemType: AnalyticsProperty) = apply {
        try {
            properties.put("item_type", itemType.name.toLowerEnglish())
        } catch (e: Exception) {
        }
    }
}
