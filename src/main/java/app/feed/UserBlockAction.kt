package app.feed

import com.vallevia.fishbowl.model.ChatRequestModel
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType

/**
 * Block action for a user, announcing the block to the rest of the app
 */
class UserBlockAction : ApiTask<User?>() {
    /**
     * Blocks the given user.
     * @param userId the id of the user to block.
     * @param displayName the user's display name; when it is missing, the user block event
     * is posted as well.
     * @param chatRequest the post or comment the block was started from, if any.
     */
    fun blockUser(userId: String, displayName: String?, chatRequest: ChatRequestModel?) {
        tracker.schedule {
            val viewHolderType: Int? = chatRequest?.viewHolderModelType
            // A view holder type of 0 marks a post, 1 marks a comment, and any other value or a
            // missing chatRequest posts BLOCK_USER. For example, type 1 with id "c7" posts
            // COMMENT_BLOCK for a Comment whose commentId is "c7".
            if (viewHolderType == null || viewHolderType != 0) {
                if (viewHolderType == null || viewHolderType != 1) {
                    EventBus.getInstance().post(BusEvent(EventType.BLOCK_USER, userId))
                } else {
                    val comment: Comment = Comment()
                    // The null check on viewHolderType above means chatRequest is not null here.
                    comment.commentId = chatRequest!!.viewHolderModelId
                    EventBus.getInstance().post(BusEvent(EventType.COMMENT_BLOCK, comment))
                }
            } else {
                val post: PostModel = PostModel()
                post.id = chatRequest!!.viewHolderModelId
                EventBus.getInstance().post(BusEvent(EventType.POST_DELETED, post))
            }
            // BLOCK_USER is posted here only when the branch above posted a post or comment event,
            // so the same user is never announced twice.
            if ((displayName == null || displayName.isEmpty()) && (viewHolderType == 0 || viewHolderType == 1)) {
                EventBus.getInstance().post(BusEvent(EventType.BLOCK_USER, userId))
            }
            // All events are posted before the block request is sent.
            receive<ServerResponse> {
                val request = getFishbowlAPI().blockUser(userId)
                submit(request)
            }
        }
    }
}
