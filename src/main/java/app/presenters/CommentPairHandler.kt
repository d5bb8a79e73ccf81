/*
 * Takes a pair of top-level comments and sub comments and stores the first list on the presenter.
 * It then appends rows to the caller's items list: preview comments first, unless the presenter is
 * in highlight mode, followed by every sub comment. It returns null so it can act as a mapping
 * step that yields no value.
 */
package app.presenters

import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.ViewHolderModel

internal class CommentPairHandler(private val presenter: PostDetailsPresenter,
                                  private val items: ArrayList<ViewHolderModel>)
    : ((Pair<List<CommentModel>, List<CommentModel>>) -> Nothing?) {

    override fun invoke(pair: Pair<List<CommentModel>, List<CommentModel>>): Nothing? {
        return onCommentsPaired(pair)
    }

    private fun onCommentsPaired(pair: Pair<List<CommentModel>, List<CommentModel>>): Nothing? {
        val comments = pair.first
        val subComments = pair.second
        // Both lists must be ArrayList instances at runtime, because this cast and the one below
        // throw otherwise.
        presenter.storeComments(comments as ArrayList<CommentModel>)

        if (!presenter.isHighlightMode) {
            // More than two sub comments: add every preview comment, otherwise only the first
            if (subComments.size > 2) {
                items.addAll(presenter.getPreviewComments())
            } else {
                items.add(presenter.getPreviewComments()[0])
            }
        }

        items.addAll(subComments as ArrayList<CommentModel>)
        return null
    }
}
