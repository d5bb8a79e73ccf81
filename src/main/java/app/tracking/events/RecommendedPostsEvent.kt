/*
 * Builds the analytics event logged when recommended posts arrive for a screen, using a fixed
 * event name. create records the posts' ids and the screen. It then adds either the bowl or a
 * consolidated marker, and optionally a subtype.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import java.util.Locale

class RecommendedPostsEvent : AnalyticsEventBuilder() {

    override fun getEventName(): String {
        return "received_wywa"
    }

    companion object {
        fun create(
            screen: AnalyticsScreen,
            recommendedPosts: List<PostModel>,
            postsSubtype: Int? = null,
            bowl: BackendBowl? = null
        ): RecommendedPostsEvent {
            val event = RecommendedPostsEvent()
            // Only the ids are kept, in list order. An empty list gives an empty POST_IDS list.
            event.builder().putStringList(AnalyticsProperty.POST_IDS, recommendedPosts.map { it.id }).setScreen(screen)

            event.builder().let {
                if (bowl != null) {
                    it.setBowl(bowl)
                } else {
                    // Without a bowl the posts come from the consolidated feed
                    it.putString(
                        AnalyticsProperty.BOWL_ID,
                        AnalyticsProperty.CONSOLIDATED.name.lowercase(Locale.ENGLISH)
                    )
                }
            }

            // A null subtype leaves out POSTS_SUBTYPE instead of sending a placeholder.
            postsSubtype?.let {
                event.builder().putInt(AnalyticsProperty.POSTS_SUBTYPE, it)
            }
            return event
        }
    }


}
