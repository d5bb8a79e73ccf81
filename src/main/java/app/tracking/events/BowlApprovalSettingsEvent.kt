/*
 * Builds the analytics event recorded when a bowl's approval settings are updated, named after the
 * lowercased BOWL_APPROVAL_SETTINGS_UPDATED property. create attaches the bowl and its settings to
 * the event's builder and then returns the event.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class BowlApprovalSettingsEvent(private val event: AnalyticsProperty) : AnalyticsEvent() {

    override fun getEventName(): String {
        return event.name.lowercase(Locale.ENGLISH)
    }

    companion object {
        fun create(
            bowl: BackendBowl?,
            request: RequestToJoinSettingsRequest?,
            isApprovalRequired: Boolean
        ): BowlApprovalSettingsEvent {
            val event = BowlApprovalSettingsEvent(AnalyticsProperty.BOWL_APPROVAL_SETTINGS_UPDATED)
            val eventParams = event.builder()
            // With a null bowl, neither the bowl nor the settings are attached, so the event
            // carries only its name. The request may still be null when a bowl is present.
            bowl?.let {
                eventParams.setBowl(it)
                eventParams.addDraveTraSettings(it, request, isApprovalRequired)
            }
            return event
        }
    }


}
