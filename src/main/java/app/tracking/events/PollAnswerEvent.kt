/*
 * Builds the analytics event for tapping a poll answer, named after the lowercased POST_POLL_CLICK
 * property. It records the poll question, the chosen answer's text, and the post id as the card
 * id.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.PollPostAnswer
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class PollAnswerEvent : AnalyticsEvent() {

    override fun getEventName(): String {
        return AnalyticsProperty.POST_POLL_CLICK.name.toLowerEnglish()
    }

    companion object {

        fun create(answer: PollPostAnswer, post: PostModel): PollAnswerEvent {
            val event = PollAnswerEvent()

            // The question comes from post.payload?.text, so it is null when the post has no
            // payload and is handed to putString as is.
            event.builder()
                .putString(AnalyticsProperty.POLL_QUESTION, post.payload?.text)
                .putString(AnalyticsProperty.POLL_RESPONSE, answer.text)
                .putString(AnalyticsProperty.CARD_ID, post.postId)

            return event
        }

    }


}
