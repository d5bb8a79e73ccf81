/*
 * Delete event for a post or a reply, filled in by whichever constructor matches the deleted
 * model. Each secondary constructor first delegates to the empty one. Then, only for a non-null
 * argument, it records identity selection, item type, content and counts. A null argument leaves
 * an event that carries just its name.
 */
package app.tracking.events

import app.prefs.AppPreferences
import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel

/**
 * Common event thrown when deleting a post or reply
 * */
class DeleteEvent : AnalyticsEvent {

    /**
     * Only this post path records an id. Replies are sent with their text as reply content and no
     * id.
     */
    constructor(post: PostModel?) : this() {
        if (post != null) {
            builder()
                .setIdentitySelection(AppPreferences.getInstance().signType)
                .setItemType("post")
                .setPostContent(post.text)
                .setPostId(post.postId)
                .setReplyCount(post.commentsCount)
                .setLikeCount(post.likesCount)
        }
    }

    constructor(comment: Comment?) : this() {
        if (comment != null) {
            builder()
                .setIdentitySelection(AppPreferences.getInstance().signType)
                .setItemType("reply")
                .setReplyContent(comment.text)
                .setReplyCount(comment.commentsCount)
                .setLikeCount(comment.likesCount)
        }
    }

    constructor(commentModel: CommentModel?) : this() {
        if (commentModel != null) {
            builder()
                .setIdentitySelection(AppPreferences.getInstance().signType)
                .setItemType("reply")
                .setReplyContent(commentModel.text)
                .setReplyCount(commentModel.commentsCount)
                .setLikeCount(commentModel.likesCount)
        }
    }

    constructor() : super()

    override fun getEventName(): String = "delete"
}
