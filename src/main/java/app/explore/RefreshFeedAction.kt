/*
 * No-argument action that asks the presenter's view to refresh its post list.
 */
package app.explore

class RefreshFeedAction(private val presenter: FeedPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.refreshPostList()
    }
}
