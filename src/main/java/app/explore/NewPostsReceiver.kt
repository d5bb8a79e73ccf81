/*
 * Submits a prepared new-posts check to a retryable request. When the response reports new posts,
 * it asks the presenter's view to refresh its post list.
 */
package app.explore

import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.model.network.NewPostsResponse
import io.reactivex.Observable

class NewPostsReceiver(
    private val observable: Observable<NewPostsResponse>,
    private val presenter: FeedPresenter
) : (RetryableRequest<NewPostsResponse>) -> Unit {

    override fun invoke(request: RetryableRequest<NewPostsResponse>) {
        receive(request)
    }

    private fun receive(request: RetryableRequest<NewPostsResponse>) {
        request.submit(observable)
        // Responses that report no new posts are ignored, so the list refreshes only when new
        // posts exist.
        request.setOnNext { newPostsResponse: NewPostsResponse ->
            if (newPostsResponse.hasNewPosts()) {
                presenter.view.refreshPostList()
            }

        }
    }
}
