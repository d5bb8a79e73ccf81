/*
 * Builds analytics events about a target user, where the caller picks the event name as an
 * AnalyticsProperty. createForScreen adds the screen's name to the fields createForUser sets.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsEventType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent
import java.util.Locale

class UserEvent(private val eventName: AnalyticsProperty) : AnalyticsEvent() {

	override fun getEventName(): String {
		// Lowercased with the English locale, so the name does not change with the device locale.
		return eventName.name.lowercase(Locale.ENGLISH)
	}

	companion object {

		fun createForUser(eventName: AnalyticsProperty, user: User): UserEvent {
			val event = UserEvent(eventName)
			event.data.setTargetUser(user)
			return event
		}

		fun createForScreen(
			eventName: AnalyticsProperty,
			user: User,
			screen: AnalyticsEventType,
		): UserEvent {
			val event = UserEvent(eventName)
			event.data.setTargetUser(user).putString(AnalyticsProperty.SCREEN, screen.getName())
			return event
		}
	}
}
