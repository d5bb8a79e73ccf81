/*
 * Builds the analytics event for a sent post, filling bowl, media, content, identity and
 * body-count fields on the inherited data. Answers, badge type and suggested-question details are
 * added only when present. Building the event also counts a sent message in the shared analytics
 * properties, so each createForMessage call counts once whether or not the event is later sent.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.SuggestedQuestionDef
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.prefs.AppPreferences
import app.util.toLowerEnglish
import app.tracking.base.AnalyticsEvent

class MessageEvent : AnalyticsEvent() {

    override fun getEventName(): String {
        return "message"
    }

    companion object {

        fun createForMessage(
            bowl: BackendBowl?,
            type: FeedItemType?,
            postContent: String?,
            postId: String?,
            body: MessageBody,
            suggestedQuestionId: String?,
            @SuggestedQuestionDef.SuggestedQuestionSource suggestedQuestionSource: String,
            answers: List<String>?,
        ): MessageEvent {
            val event = MessageEvent()
            val badgeType = body.badgeType

            event.data.setBowl(bowl).setItemType(
                if (suggestedQuestionId.isNullOrEmpty()) "post" else "suggested_question_post_click")
                .setExternalUserId("post").setPostContent(postContent).setPostId(postId)
                .setMediaType(type).putBoolean(AnalyticsProperty.BADGE_DISPLAY, badgeType != null)
                .setIdentitySelection(AppPreferences.getInstance().signType)
                .setMessageBodyCounts(body).setCharacterCount(postContent)

            if (answers != null) {
                event.data.putStringList(AnalyticsProperty.ANSWERS, answers)
                    .putInt(AnalyticsProperty.ANSWERS_COUNT, answers.size)
            }

            if (badgeType != null) {
                event.data.putString(AnalyticsProperty.BADGE_TYPE, badgeType.name.toLowerEnglish())
            }

            if (!suggestedQuestionId.isNullOrEmpty()) {
                event.data.putString(AnalyticsProperty.SUGGESTED_QUESTION_SOURCE,
                    suggestedQuestionSource).putString(AnalyticsProperty.SUGGESTED_QUESTION_ID,
                    suggestedQuestionId)
            }

            AnalyticsManager.getInstance().eventProperties.trackMessageSent()

            return event
        }
    }
}
