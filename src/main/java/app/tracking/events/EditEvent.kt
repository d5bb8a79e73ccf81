/*
 * Builds an edit event for either a post or a reply by filling the shared builder in the
 * constructor, with the stored sign type as the identity selection. A null model leaves an event
 * named "edit" with no properties.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import app.prefs.AppPreferences
import app.tracking.base.AnalyticsEvent

class EditEvent() : AnalyticsEvent() {

    constructor(model: PostModel?) : this() {
        if (model == null) return
        builder().setIdentitySelection(AppPreferences.getInstance().signType)
                .setItemType("post")
                .setPostContent(model.text)
                .setPostId(model.postId)
                .setReplyCount(model.commentsCount)
                .setLikeCount(model.likesCount)
    }

    constructor(model: CommentModel?) : this() {
        if (model == null) return
        // Unlike the post branch, this branch sets no post id.
        builder().setIdentitySelection(AppPreferences.getInstance().signType)
                .setItemType("reply")
                .setReplyContent(model.text)
                .setReplyCount(model.commentsCount)
                .setLikeCount(model.likesCount)
    }

    override fun getEventName(): String {
        return "edit"
    }
}
