/*
 * Rebuilds the headed feed from the presenter's current bowl and post plus the captured comments,
 * and leaves the refresh indicator alone.
 */
package app.presenters

import com.vallevia.fishbowl.model.ViewHolderModel

internal class RefreshFeedAction(
    private val presenter: PostDetailsPresenter,
    private val comments: ArrayList<ViewHolderModel>
) : () -> Unit {

    override operator fun invoke() {
        presenter.setShowFeedWithHeaders(presenter.bowl, presenter.post, comments)
    }
}
