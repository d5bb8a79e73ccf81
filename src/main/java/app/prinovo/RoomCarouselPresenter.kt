/*
 * Calls the rooms API once for each loadRooms call and hands the response's convoRooms to the
 * view's bindRooms, using an empty list when the response has none.
 */
package app.prinovo

import app.api.ApiProvider.getFishbowlAPI
import app.base.BaseModel
import com.vallevia.fishbowl.model.RoomResponse
import io.reactivex.observers.DisposableObserver

/**
 * Loads the rooms that are live now for the feed's room carousel.
 */
class RoomCarouselPresenter(private val view: RoomCarouselView) : BaseModel() {

    fun loadRooms() {
        subscribe(getFishbowlAPI().getRooms(4, "active", 0, null), object : DisposableObserver<RoomResponse>() {
            override fun onNext(response: RoomResponse) {
                view.bindRooms(response.convoRooms ?: listOf())
            }

            // A failed request leads to no view call.
            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }
}
