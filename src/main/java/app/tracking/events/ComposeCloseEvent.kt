/*
 * Builds the analytics event sent when the compose screen closes. The companion factory creates an
 * empty event and fills its builder from the bowl, the optional view holder model and the message
 * body. It derives the item type from the message mode and the media type from whether an image
 * payload is present. Like and reply counts fall back to zero when no model is given.
 */
package app.tracking.events

import app.prefs.AppPreferences
import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

/**
 * Common event thrown when the compose is closed.
 * */
class ComposeCloseEvent : AnalyticsEvent() {

    override fun getEventName(): String = "compose_close"

    companion object {

        /**
         * Create the common event thrown everytime the compose is closed
         * */
        fun createComposeCloseEvent(
            bowl: BackendBowl?,
            model: ViewHolderModel?,
            messageBody: MessageBody,
        ): ComposeCloseEvent {
            // The chained setters all run inside apply, so the returned event carries every
            // property set here.
            return ComposeCloseEvent().apply {
                builder()
                    .setBowl(bowl)
                    .setItemType(messageBody.resolveItemMode())
                    .setPostContent(messageBody.text)
                    .setPostId(messageBody.modelId)
                    .setMediaType(messageBody.resolveFeedItemType())
                    .putBoolean(AnalyticsProperty.BADGE_DISPLAY, messageBody.badgeType != null)
                    .setIdentitySelection(AppPreferences.getInstance().signType)
                    .setMessageBodyCounts(messageBody)
                    .setCharacterCount(messageBody.text)
                    .setLikeCount(model?.likesCount ?: 0)
                    .setReplyCount(model?.commentsCount ?: 0)
            }
        }

        // Modes 0 and 3 are reported as posts, every other mode as a reply
        private fun MessageBody.resolveItemMode(): String = if (mode != 0 && mode != 3) {
            "reply"
        } else {
            "post"
        }

        /**
         * Any non-null image payload makes the message PHOTO; only a null payload gives TEXT.
         */
        private fun MessageBody.resolveFeedItemType(): FeedItemType {
            return if (imagePayload == null) FeedItemType.TEXT else FeedItemType.PHOTO
        }
    }
}
