/*
 * Builds screen-view events whose name is the view string given at construction, filled from a
 * post and an optional bowl.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import app.tracking.base.AnalyticsEvent
import java.util.Locale

/**
 * Custom Event used when monitoring screen views.
 */
class ScreenViewEvent internal constructor(private val view: String,
                                           private val screen: AnalyticsScreen) : AnalyticsEvent() {

    override fun getEventName(): String {
        return view
    }

    fun withPost(model: PostModel?, bowl: BackendBowl?): ScreenViewEvent {
        // Builds a new event from the same view and screen and leaves the receiver unchanged, so
        // one instance can serve as a template.
        val event = ScreenViewEvent(view, screen)
        if (bowl != null) {
            event.builder().setBowl(bowl)
        }
        // A null model is allowed here: ids and texts are passed as null, and both counts fall
        // back to 0. The prompt type is the payload type name in lowercase English.
        event.builder()
                .setPostId(model?.id)
                .setLikeCount(model?.likesCount ?: 0)
                .setPostContent(model?.payload?.text)
                .putString(AnalyticsProperty.PROMPT_TYPE, model?.payload?.type?.name?.lowercase(Locale.ENGLISH))
                .setScreen(event.screen)
                .putInt(AnalyticsProperty.PROMPTS_RESPONSE_COUNT, model?.payload?.totalVotes ?: 0)

        return event
    }


}
