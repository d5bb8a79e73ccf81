/*
 * Styles a feed row as either a comment or a non-comment entry on top of the shared
 * FeedItemViewHolder binding. After the base binding and the message text, it picks the root
 * background, the top-comment icon and the reply background from isComment, applies highlighting,
 * then hands off to bindAdditionalViews.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.util.setVisible as setShown
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CommentModel

class CommentViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    override fun bindCommonViews() {
        super.bindCommonViews()
        textHandler?.bindText(itemView.findViewById(ViewIds.item_message_tv))

        // For comments, the root gets the reply container drawable with no elevation, and the
        // top-comment icon shows only when the model, cast to CommentModel, is a highlighted
        // comment.
        if (isComment) {
            (itemView.findViewById<View>(ViewIds.feed_root_view) as RelativeLayout).background = ContextCompat.getDrawable(itemView.context, R.drawable.reply_root_container)
            (itemView.findViewById<View>(ViewIds.feed_root_view) as RelativeLayout).elevation = 0F
            val topCommentImageView: ImageView = itemView.findViewById(ViewIds.top_comment_iv)
            topCommentImageView.setVisible((model as CommentModel).isHighlitedComment)
        } else {
            (itemView.findViewById<View>(ViewIds.feed_root_view) as RelativeLayout).background = ContextCompat.getDrawable(itemView.context, R.drawable.view_holder_item_background)
        }
        // The reply background follows the opposite rule: shown for non-comment items, hidden for
        // comments.
        itemView.findViewById<View>(ViewIds.reply_background_v).setShown(!isComment)

        // Highlighting is requested only when a model is bound and its highlight flag is set; a
        // null textHandler skips it silently.
        if (model != null && model!!.highlight)
            textHandler?.highlightView(itemView.findViewById(ViewIds.reply_background_v), true)
        bindAdditionalViews(itemView)
    }
}
