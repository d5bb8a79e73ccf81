/*
 * Builds a poll-click analytics event carrying the poll question text, the chosen answer, the
 * screen and the card id.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.PollAnswer
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent
import java.util.Locale

class PollClickEvent : AnalyticsEvent() {

    override fun getEventName(): String {
        // Lowercased with the English locale so the event name does not vary with the device
        // locale.
        return AnalyticsProperty.POLL_CLICK.name.lowercase(Locale.ENGLISH)
    }

    companion object {

        fun createForPoll(answer: PollAnswer, card: Card, screen: String): PollClickEvent {
            val event = PollClickEvent()
            // A null card.content passes a null question text.
            event.data.putString(AnalyticsProperty.POLL_QUESTION, card.content?.text)
                .putString(AnalyticsProperty.POLL_RESPONSE, answer.text)
                .putString(AnalyticsProperty.SCREEN, screen)
                .putString(AnalyticsProperty.CARD_ID, card.id)
            return event
        }
    }
}
