package app.presenters

import app.api.ApiProvider
import app.dravetra.RetryableRequest
import logging.Logger
import app.types.SortOrder
import com.vallevia.fishbowl.model.CommentModel
import java.util.Locale

/**
 * Fetches one sub comment of model, the newest by DESC order, and shows it under that comment.
 */
internal class SubCommentsReceiver(private val model: CommentModel,
                          private val presenter: PostDetailsPresenter)
    : (RetryableRequest<List<CommentModel>>) -> Unit {

    override fun invoke(request: RetryableRequest<List<CommentModel>>) {
        loadSubComments(request)
    }

    private fun loadSubComments(request: RetryableRequest<List<CommentModel>>) {
        request.apply {
            retryEnabled = true
            submit(ApiProvider.getFishbowlAPI()
                    .getCommentReplies(model.commentId,
                            1,
                            SortOrder.DESC.name
                                    .lowercase(Locale.ENGLISH),
                            model.date?.time ?: 0))
            onNext {
                // An empty result shows the comment with a null sub comment.
                presenter.view.showSubComment(model, it.getOrNull(0))
            }
            onError { e, _ ->
                Logger.exception(e)
            }
        }
    }
}
