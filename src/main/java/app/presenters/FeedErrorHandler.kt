/*
 * Maps a failed feed load to a view state: a skipped timeout shows the timeout state, and any
 * other error goes to the presenter first.
 */
package app.presenters

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

internal class FeedErrorHandler(
    private val presenter: PostDetailsPresenter
) : (Throwable, FishbowlBackendErrors?) -> Unit {

    override operator fun invoke(throwable: Throwable, error: FishbowlBackendErrors?) {
        val view = presenter.view
        if (error == FishbowlBackendErrors.TIMEOUT_SKIPPED) {
            view.showTimeoutState()
        } else if (!presenter.handleError(error)) {
            view.showEmptyState()
        }
    }
}
