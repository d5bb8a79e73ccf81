/*
 * Adds one user-entered link to a room's media links and reports the outcome to the view. The
 * loading state is set before the request and cleared in both the success and the error callback.
 * On success only the first returned media source is passed on. Errors are mapped from backend
 * codes to message strings, and every error is also reported through showLinkError.
 */
package app.presenter

import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.view.MediaLinkView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AddMediaLinkBody
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import ui.dialog.DialogBuilders

class MediaLinkPresenter(val view: MediaLinkView): ObservableSubscriber() {

    fun addMediaLink(roomId: String, text: String) {
        view.setLoading(true)
        buildRequest<ArrayList<ScheduledRoomMediaSource>> {
            // The body takes a list, so the single text is wrapped in a one-element list.
            val body = AddMediaLinkBody(arrayListOf(text))
            submit(ApiProvider.getFishbowlAPI().addMediaLinks(roomId, body))

            onNext = {
                view.setLoading(false)
                if (it.isNotEmpty()) {
                    // An empty response list clears loading but reports no added link.
                    view.onMediaLinkAdded(it[0])
                }
            }

            onError = { _, errorType ->
                view.setLoading(false)
                val defaultError = R.string.some_error_occurred_please_try_again_later
                val message = when (errorType) {
                    FishbowlBackendErrors.MAX_LINK_NUMBER_EXCEEDED -> R.string.maximum_number_of_links_reached
                    FishbowlBackendErrors.LINK_HAS_ALREADY_ATTACHED_TO_THE_EVENT -> R.string.you_ha_already_attached_this_link_to_the_event
                    FishbowlBackendErrors.DOES_NOT_A_LINK -> R.string.this_does_not_appear_to_be_a_link
                    else -> defaultError
                }
                view.showLinkError(errorType ?: FishbowlBackendErrors.UNKNOWN)
                if (errorType == FishbowlBackendErrors.MAX_LINK_NUMBER_EXCEEDED) {
                    // Hitting the link limit closes the dialog instead of showing a message
                    // dialog.
                    view.closeDialog()
                } else {
                    showMessage(R.string.oops, message)
                }
            }
        }
    }

    /**
     * Since titleId has a default but comes first, callers must pass messageId by name to use the
     * default title.
     */
    fun showMessage(titleId: Int = R.string.oops, messageId: Int) {
        DialogBuilders.createBuilder(titleId, messageId, R.string.ok)
            .build().show()
    }
}
