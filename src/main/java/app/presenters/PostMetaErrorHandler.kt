/*
 * Decides what a failed request shows. TIMEOUT_SKIPPED displays the timeout state. Any other
 * backend error, including null, goes to presenter.handleError, and post details are reloaded with
 * true only when that call returns false.
 */
package app.presenters

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

internal class PostMetaErrorHandler(private val presenter: PostDetailsPresenter)
    : ((Throwable, FishbowlBackendErrors?) -> Unit) {
    override fun invoke(error: Throwable, backendError: FishbowlBackendErrors?) {
        handlePostMetaError(error, backendError)
    }

    private fun handlePostMetaError(error: Throwable, backendError: FishbowlBackendErrors?) {
        if (backendError == FishbowlBackendErrors.TIMEOUT_SKIPPED) {
            presenter.view.showTimeoutState()
        } else if (!presenter.handleError(backendError)) {
            presenter.loadPostDetails(true)
        }
    }

}
