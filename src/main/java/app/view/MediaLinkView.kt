package app.view

import com.vallevia.fishbowl.model.ScheduledRoomMediaSource
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

/**
 * The sheet that adds a link to a room: what its presenter reports back.
 */
interface MediaLinkView {
    fun onLinkAdded(link: ScheduledRoomMediaSource)

    fun onLinkFailed(error: FishbowlBackendErrors)

    fun setLoading(loading: Boolean)

    fun closeDialog()

    fun onMediaLinkAdded(link: ScheduledRoomMediaSource) = onLinkAdded(link)

    fun showLinkError(error: FishbowlBackendErrors) = onLinkFailed(error)
}
