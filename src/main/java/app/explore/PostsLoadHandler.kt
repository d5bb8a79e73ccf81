/*
 * Handles a loaded batch of feed items. It shows the items through the presenter, restarts the
 * presenter's refresh timer and calls setPostsVisible(false) on the view.
 */
package app.explore

import com.vallevia.fishbowl.model.ViewHolderModel

class PostsLoadHandler(private val presenter: FeedPresenter) : (ArrayList<ViewHolderModel>) -> Unit {

    override fun invoke(items: ArrayList<ViewHolderModel>) {
        onPostsLoaded(items)
    }

    private fun onPostsLoaded(items: ArrayList<ViewHolderModel>) {
        presenter.showFeedItems(items)
        presenter.restartRefreshTimer()
        presenter.view.setPostsVisible(false)
    }

}
