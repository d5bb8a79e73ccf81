/*
 * Forwards a failed comment load to the presenter's comment error handler, passing only the
 * backend error code and dropping the throwable.
 */
package app.presenters

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

internal class FeedLoadError(
    private val presenter: PostDetailsPresenter
) : (Throwable, FishbowlBackendErrors?) -> Unit {

    override operator fun invoke(throwable: Throwable, error: FishbowlBackendErrors?) {
        presenter.commentErrorHandler(error)
    }
}
