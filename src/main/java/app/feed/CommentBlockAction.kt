package app.feed

import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType

/**
 * Responsible for blocking comments and reporting the result of the operation.
 */
class CommentBlockAction : ApiTask<Comment?>() {
    /**
     * Initiates the comment block process.
     * @param comment the comment to block.
     */
    fun blockComment(comment: Comment) {
        // The block event is posted before the request is sent, so listeners act on the comment
        // whether or not the server accepts the block.
        tracker.submit {
            EventBus.getInstance().post(BusEvent(EventType.COMMENT_BLOCK, comment))
            // onFinished runs here, before the response arrives.
            onFinished()
            receive<ServerResponse> {
                val request = getFishbowlAPI().blockCreator("comment", comment.commentId)
                submit(request)
                // A response with success false ends the action without calling onSuccess or
                // onError.
                onNext = { data: ServerResponse ->
                    if (data.success) {
                        onSuccess(comment)
                    }
                }
                onError = { throwable: Throwable, errors: FishbowlBackendErrors? ->
                    this@CommentBlockAction.onError(throwable, errors)
                }
            }
        }
    }
}
