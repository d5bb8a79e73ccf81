package app.bowl.ui

import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R

/**
 * A feed row that shares a news article: the post's text; a tap opens the post like other rows.
 */
class NewsPostViewHolder(view: View) : FeedItemViewHolder(view) {

    override fun bindCommonViews() {
        super.bindCommonViews()
        itemView.findViewById<TextView>(R.id.news_post_text_tv).text = model?.text
    }
}
