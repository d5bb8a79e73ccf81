/*
 * Merges loaded post details into the presenter and into a comment list owned by the caller. A new
 * post clears the presenter's comments and is bound. Highlighted comments are copied unless
 * highlight mode is on. Replies are appended last.
 */
package app.presenters

import com.vallevia.fishbowl.model.PostDetailsModel
import com.vallevia.fishbowl.model.ViewHolderModel

internal class PostDetailsHandler(
    private val presenter: PostDetailsPresenter,
    private val reloadComments: Boolean,
    private val comments: ArrayList<ViewHolderModel>
) : (PostDetailsModel) -> Nothing? {

    override operator fun invoke(details: PostDetailsModel): Nothing? {
        details.postModel?.let {
            presenter.comments.clear()
            presenter.post = it
            presenter.post?.let { post -> presenter.bindPost(post, reloadComments) }
        }
        details.highLightComment?.let { highLightComment ->
            presenter.highlightComments = highLightComment
            // In highlight mode nothing is copied from presenter.comments, so only replies are
            // added.
            if (!presenter.isHighlightMode) {
                // With more than two replies all highlighted comments are shown, otherwise only the first
                if ((details.replies?.size ?: 0) > 2) {
                    comments.addAll(presenter.comments)
                } else {
                    comments.add(presenter.comments[0])
                }
            }
        }
        details.replies?.let { comments.addAll(it) }
        // The Nothing? return type allows no value but null.
        return null
    }
}
