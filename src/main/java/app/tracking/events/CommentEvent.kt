/*
 * Builds the analytics event for publishing a comment. It is named message for message posts and
 * publish otherwise. create copies counts, ids, text, media type and badge details from the
 * comment and message body into the builder, and attaches the bowl when one is given. It also
 * bumps the published-comment counter on the shared AnalyticsManager.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class CommentEvent(private val eventName: String) : AnalyticsEvent() {

    override fun getEventName(): String {
        return eventName
    }

    companion object {
        fun create(
            comment: CommentModel,
            bowl: BackendBowl?,
            postContent: String?,
            isMessagePost: Boolean,
            messageBody: MessageBody
        ): CommentEvent {
            // The name depends only on isMessagePost. Every other field is filled the same way
            // under both names.
            val eventName = if (isMessagePost) "message" else "publish"
            val badgeType = messageBody.badgeType
            // The counter update sits inside also, so it runs on every create call, before the
            // event is returned.
            return CommentEvent(eventName).also {

                bowl?.let { item -> it.builder().setBowl(item) }

                // BADGE_DISPLAY is true exactly when the body has a badge type, which matches the
                // BADGE_TYPE key added below.
                it.builder()
                    .setLikeCount(comment.likesCount)
                    .setReplyCount(comment.commentsCount)
                    .setItemType("reply")
                    .setExternalUserId("comment")
                    .setPostId(comment.postId)
                    .putString(AnalyticsProperty.COMMENT_ID, comment.id)
                    .setMediaType(comment.messageType)
                    .setReplyContent(comment.text)
                    .setPostContent(postContent)
                    .putBoolean(AnalyticsProperty.BADGE_DISPLAY, badgeType != null)
                    .setIdentitySelection(messageBody.signType)
                    .setMessageBodyCounts(messageBody)
                    .setCharacterCount(comment.text)

                // BADGE_TYPE is present only when a badge exists, and its name is lowercased with
                // toLowerEnglish.
                if (badgeType != null) {
                    it.builder().putString(AnalyticsProperty.BADGE_TYPE, badgeType.name.toLowerEnglish())
                }
                // The user's analytics profile counts one more published comment.
                AnalyticsManager.getInstance().eventProperties.trackCommentPublished()
            }
        }
    }

}
