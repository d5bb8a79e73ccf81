package app.bowl.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.parseColorOrDefault
import com.vallevia.fishbowl.model.PostModel

/**
 * @brief ViewHolder for Post objects.
 *
 * Consists of text and a background color.
 */
class PostViewHolder(view: View) : PostActionsViewHolder(view) {

    /**
     * Binds the views that are common to all feed items
     */
    override fun bindCommonViews() {
        super.bindCommonViews()

        // The cast assumes this holder is only bound with PostModel items. A null payload gives
        // null texts and the default colour.
        val payload = (model as PostModel).payload

        itemView.run {
            // Falls back to #D45AEB when the background colour is missing or fails to parse.
            findViewById<RelativeLayout>(ViewIds.post_background_rl).setBackgroundColor(
                payload?.backgroundColor.parseColorOrDefault("#D45AEB")
            )
            findViewById<TextView>(ViewIds.post_text_tv).text = payload?.text
            findViewById<TextView>(ViewIds.post_subline_tv).text = payload?.subline
        }
    }

}
