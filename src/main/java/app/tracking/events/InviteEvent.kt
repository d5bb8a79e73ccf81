/*
 * Builds the invite analytics event, whose name is always the lowercased INVITE property. create
 * records the channel and item type and, when one is given, the bowl.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class InviteEvent : AnalyticsEvent() {

    override fun getEventName(): String {
        return AnalyticsProperty.INVITE.name.lowercase(Locale.ENGLISH)
    }

    companion object {
        fun create(channel: String, itemType: String, bowl: BackendBowl? = null): InviteEvent {
            val event = InviteEvent()
            event.builder().setChannelAndItemType(channel, itemType)
            // The bowl defaults to null, so invites outside a bowl carry no bowl fields.
            bowl?.let {
                event.builder().setBowl(it)
            }
            return event
        }
    }

}
