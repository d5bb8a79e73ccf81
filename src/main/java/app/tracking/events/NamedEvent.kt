package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

/**
 * Generic event named by any AnalyticsProperty in lowercase English. One factory fills a new event
 * from a post, with counts, id, content and an optional media type and feed variant. The other
 * fills it from a bowl, with a fixed recommended_bowl click type.
 */
class NamedEvent(private val eventName: AnalyticsProperty) : AnalyticsEvent() {

    override fun getEventName(): String = eventName.name.lowercase(Locale.ENGLISH)

    companion object {

        fun createPostEvent(eventName: AnalyticsProperty, post: PostModel, feedVariantPostType: Int?): NamedEvent {
            return NamedEvent(eventName).apply {
                builder()
                    .setLikeCount(post.likesCount)
                    .setReplyCount(post.commentsCount)
                    .setPostId(post.id)
                    .setItemType("post")
                    .setPostContent(post.text)

                // Media type is set only when the message type has a non-empty analytics name, so
                // other posts send no media type.
                if (!post.messageType?.analyticsName.isNullOrEmpty()) {
                    builder().setMediaType(post.messageType?.analyticsName)
                }

                // A null variant leaves the subtype property unset.
                feedVariantPostType?.let {
                    builder().setRecommendedPostsSubtypeVariant(it)
                }

            }
        }

        fun createBowlEvent(eventName: AnalyticsProperty, bowl: BackendBowl): NamedEvent {
            return NamedEvent(eventName).apply {
                builder()
                    .setBowl(bowl)
                    .putString(AnalyticsProperty.CLICK_TYPE, "RECOMMENDED_BOWL".lowercase(Locale.ENGLISH))
            }
        }
    }
}
