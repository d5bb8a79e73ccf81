/*
 * On a successful comment load, rebuilds the headed feed from the bowl, the post and these
 * comments, then turns the refresh indicator off.
 */
package app.presenters

import com.vallevia.fishbowl.model.ViewHolderModel

internal class FeedLoadSuccess(
    private val presenter: PostDetailsPresenter,
    private val comments: ArrayList<ViewHolderModel>
) : () -> Unit {

    override operator fun invoke() {
        val feedId = presenter.feedIdOverride
        // A non-empty override is kept, while null or empty falls back to the post's feed id.
        if (feedId.isNullOrEmpty()) {
            presenter.feedIdOverride = presenter.post?.feedId
        }
        presenter.setShowFeedWithHeaders(presenter.bowl, presenter.post, comments)
        presenter.view.setRefreshing(false)
    }
}
