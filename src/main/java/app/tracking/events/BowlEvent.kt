/*
 * Builds bowl-related analytics events whose name is the lowercased AnalyticsProperty passed in.
 * The factories build on one another: createWithTab sets the bowl and an optional tab,
 * createWithScreen adds the screen, and the two join variants add a fixed external user id on top
 * of these.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import app.types.SearchTab
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import java.util.Locale

class BowlEvent(private val eventName: AnalyticsProperty) : AnalyticsEvent() {

    override fun getEventName(): String {
        return eventName.name.lowercase(Locale.ENGLISH)
    }

    companion object {
        fun createWithScreen(
            eventName: AnalyticsProperty,
            bowl: BackendBowl,
            screen: AnalyticsScreen,
            tab: SearchTab? = null,
        ): BowlEvent {
            return createWithTab(eventName, bowl, tab).also {
                it.builder().putString(AnalyticsProperty.SCREEN, screen.name)
            }
        }

        fun createWithTab(
            eventName: AnalyticsProperty,
            bowl: BackendBowl,
            tab: SearchTab?
        ): BowlEvent {
            val event = BowlEvent(eventName)
            event.builder().setBowl(bowl)
            // A null tab adds no SELECTED_TAB key at all, rather than sending an empty value.
            tab?.let {
                event.builder().putString(AnalyticsProperty.SELECTED_TAB, it.name.lowercase(Locale.ENGLISH))
            }
            return event
        }

        fun createJoinWithScreen(
            eventName: AnalyticsProperty,
            bowl: BackendBowl,
            screen: AnalyticsScreen,
            tab: SearchTab? = null,
        ): BowlEvent {
            return createWithScreen(eventName, bowl, screen, tab).also {
                // Both join factories set the same bowl_join value, so join events carry the same
                // marker with or without a screen.
                it.builder().setExternalUserId("bowl_join")
            }
        }

        fun createJoin(
            eventName: AnalyticsProperty,
            bowl: BackendBowl,
            tab: SearchTab? = null
        ): BowlEvent {
            val event = createWithTab(eventName, bowl, tab)
            event.builder().setExternalUserId("bowl_join")
            return event
        }

    }


}
