package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.network.Card

/**
 * Thrown when a [Card] is clicked.
 * */
class CardClickEvent(card: Card) : AnalyticsEvent() {

    /**
     * The card is set at construction, so every instance carries card properties.
     */
    init {
        builder().setCard(card)
    }

    override fun getEventName(): String = "card_click"
}
