/*
 * Configures a retryable request that loads a post's comments from the given observable and hands
 * them to the presenter. Each emitted list first goes through prepareComments and then to
 * showComments, together with the post id held by this receiver. When the request fails, the
 * backend errors go to handleBackendError. The empty state is shown only if that call returns
 * false and the view is visible at that moment.
 */
package app.presenters

import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.model.CommentModel
import io.reactivex.Observable

internal class CommentsReceiver(private val observable : Observable<ArrayList<CommentModel>>,
                                private val presenter: PostDetailsPresenter,
                                private val postId: String) : (RetryableRequest<ArrayList<CommentModel>>) -> Unit {

    override fun invoke(request: RetryableRequest<ArrayList<CommentModel>>) {
        collectComments(request)
    }

    private fun collectComments(request: RetryableRequest<ArrayList<CommentModel>>) {
        request.apply {
            retryEnabled = true
            submit(observable)
            onNext { comments ->
                presenter.showComments(presenter.prepareComments(comments), postId)
            }
            onError { _, errors ->
                if (!presenter.handleBackendError(errors)
                        && presenter.view.isVisible()) {
                    presenter.view.showEmptyState()
                }
            }
        }
    }
}
