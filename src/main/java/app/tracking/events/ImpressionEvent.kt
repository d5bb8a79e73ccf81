/*
 * Builds impression analytics events that record which objects of one item type were shown and
 * what triggered the showing. Every factory starts from createBase, which fills item type,
 * object_ids and trigger_type on the inherited data. The others then add context: bowl super
 * properties or a backend bowl when non-null, a screen name, or a tab with its search query. None
 * of the factories sends the event.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.BowlSuperPropertiesModel
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import app.tracking.base.AnalyticsEvent
import java.util.Locale

class ImpressionEvent<T> : AnalyticsEvent() {

    override fun getEventName(): String {
        return "impression"
    }

    companion object {

        fun <T> createForBowl(
            superProperties: BowlSuperPropertiesModel?,
            itemType: ItemType,
            objectIds: List<T>,
            triggerType: SessionEventTrigger,
        ): ImpressionEvent<T> {
            val event = createBase(itemType, objectIds, triggerType)
            if (superProperties != null) {
                event.data.setBowlSuperProperties(superProperties)
            }
            return event
        }

        /**
         * Delegates to createForBowl, so a null superProperties is still skipped before the screen
         * is added.
         */
        fun <T> createForBowlScreen(
            superProperties: BowlSuperPropertiesModel?,
            itemType: ItemType,
            objectIds: List<T>,
            triggerType: SessionEventTrigger,
            screen: String,
        ): ImpressionEvent<T> {
            val event = createForBowl(superProperties, itemType, objectIds, triggerType)
            event.data.setScreen(screen)
            return event
        }

        /**
         * T only carries the element type of objectIds into the returned type; the event class
         * itself stores nothing of type T.
         */
        fun <T> createBase(
            itemType: ItemType, objectIds: List<T>, triggerType: SessionEventTrigger,
        ): ImpressionEvent<T> {
            val event = ImpressionEvent<T>()
            event.data.setItemType(itemType.itemType)
                .setListProperty("object_ids", objectIds)
                .putString("trigger_type", triggerType.name.lowercase(Locale.ENGLISH))
            return event
        }

        fun <T> createForScreen(
            itemType: ItemType,
            objectIds: List<T>,
            triggerType: SessionEventTrigger,
            screen: String,
        ): ImpressionEvent<T> {
            val event = createBase(itemType, objectIds, triggerType)
            event.data.setScreen(screen)
            return event
        }

        fun <T> createForTab(
            itemType: ItemType,
            objectIds: List<T>,
            triggerType: SessionEventTrigger,
            screen: String,
            selectedTab: String,
            query: String,
        ): ImpressionEvent<T> {
            val event = createBase(itemType, objectIds, triggerType)
            // selected_tab and keyword_query are written as given, with no check for empty values.
            event.data.setScreen(screen).putString("selected_tab", selectedTab)
                .putString("keyword_query", query)
            return event
        }

        fun <T> createForBackendBowl(
            backendBowl: BackendBowl?,
            itemType: ItemType,
            objectIds: List<T>,
            triggerType: SessionEventTrigger,
        ): ImpressionEvent<T> {
            val event = createBase(itemType, objectIds, triggerType)
            if (backendBowl != null) {
                event.data.setBowl(backendBowl)
            }
            return event
        }
    }
}
