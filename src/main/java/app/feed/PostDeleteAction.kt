package app.feed

import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType

/**
 * Responsible for blocking a post, announcing it as deleted, and handling the response
 */
object PostDeleteAction : ApiTask<PostModel>() {
    /**
     * Initiates the removal of a given post by blocking it.
     * @param post the post to be removed.
     */
    fun deletePost(post: PostModel) {
        // POST_DELETED is posted before the block request is sent, so listeners drop the post even
        // if the server call later fails.
        tracker.submit {
            EventBus.getInstance().post(BusEvent(EventType.POST_DELETED, post))
            // onFinished runs before the response arrives.
            onFinished()
            receive<ServerResponse> {
                val request = getFishbowlAPI().blockCreator("post", post.id)
                submit(request)
                // The response needs no handling.
                onNext = { data: ServerResponse ->
                }
                // Only failures are passed on, through the shared PostDeleteAction object.
                onError = { throwable: Throwable, errors: FishbowlBackendErrors? ->
                    PostDeleteAction.onError(throwable, errors)
                }
            }
        }
    }
}
