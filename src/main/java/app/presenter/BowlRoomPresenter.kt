package app.presenter

import app.api.ApiProvider.getFishbowlAPI
import app.base2.BaseView
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest as receive
import app.support.RoomJoinHandler
import com.vallevia.fishbowl.model.SelroVioCreateBody
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class BowlRoomPresenter(
    private val view: BaseView
) : ObservableSubscriber() {

    /** Creates a room on the given bowl and joins it. */
    fun startRoom(feed: BackendBowl, eventId: String?) {
        receive<SelroVioModel> {
            // A null event id is sent as an empty string, but the original null is what is passed
            // on to the join.
            val observable = getFishbowlAPI().createRoom(
                SelroVioCreateBody(
                    feed.id,
                    eventId.orEmpty()
                )
            )
            submit(observable)
            // The response room gets the bowl passed in before joining, so the join sees the bowl
            // the room was started from.
            onNext = { room ->
                room.feed = feed
                RoomJoinHandler(AnalyticsEvent.ROOM_START)
                    .joinOrSwitchRoom(room, eventId)
            }
        }
    }
}
