/*
 * Fetches one page of consolidated posts ordered by date through a retryable request and shows
 * only the posts the view does not already hold. On error it shows an empty list.
 */
package app.explore

import app.api.ApiProvider
import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.model.TopPostsModel
import com.vallevia.fishbowl.model.ViewHolderModel

class TopPostsFetcher(private val page: Int,
                      private val count: Int,
                      private val presenter: FeedPresenter
) : (RetryableRequest<TopPostsModel>) -> Unit {
    override fun invoke(request: RetryableRequest<TopPostsModel>) {
        fetchTopPosts(request)
    }

    private fun fetchTopPosts(request: RetryableRequest<TopPostsModel>) {
        val topObservable =
            ApiProvider.getFishbowlAPI().getConsolidatedPosts(page, count, "byDate", true)
        request
            .submit(topObservable)
        request
            .setOnNext { topPosts: TopPostsModel ->
                val newPosts: ArrayList<ViewHolderModel> = ArrayList<ViewHolderModel>()
                for (model in topPosts.posts) {
                    // Duplicates are detected with contains, so the result depends on how
                    // ViewHolderModel defines equality.
                    if (!presenter.view.getPostHolders().contains(model)) {
                        newPosts.add(model)
                    }
                }
                // If every fetched post is already on screen, for example all 10 of 10, the size
                // is 0 and loading becomes true.
                presenter.loading = newPosts.size == 0
                presenter.showFeedItems(newPosts)
            }
        request
            .setOnError { _, _ ->
                presenter.showFeedItems(ArrayList<ViewHolderModel>())
            }
    }
}
