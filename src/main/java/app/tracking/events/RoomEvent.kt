/*
 * Room event named by a lowercased AnalyticsProperty. Both methods record the room and a room item
 * type and return the event for chaining. They differ only in whether the screen given at
 * construction is added.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import java.util.Locale

class RoomEvent(private val eventName: AnalyticsProperty, private val screen: AnalyticsScreen?) :
    AnalyticsEvent() {

    override fun getEventName(): String = eventName.name.lowercase(Locale.ENGLISH)

    fun addRoomWithScreen(roomModel: SelroVioModel): RoomEvent {
        builder()
            .setRoom(roomModel)
            .setItemType(AnalyticsProperty.ROOM.name.lowercase(Locale.ENGLISH))
            .setScreen(screen)
        // The bowl is added only when the room has a feed.
        roomModel.feed?.let { builder().setBowl(it) }
        return this
    }

    fun addRoomType(roomModel: SelroVioModel): RoomEvent {
        builder()
            .setRoom(roomModel)
            .setItemType(AnalyticsProperty.ROOM.name.lowercase(Locale.ENGLISH))
        roomModel.feed?.let { builder().setBowl(it) }
        return this
    }
}
