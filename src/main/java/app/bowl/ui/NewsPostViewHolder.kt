package app.bowl.ui

import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.customviews.LinkPreview

/**
 * A feed row that shares a link (the adapter gives it the posts whose link has a preview image): the post's text and
 * the link's card; a tap opens the post like other rows.
 */
class NewsPostViewHolder(view: View) : FeedItemViewHolder(view) {

    override fun bindCommonViews() {
        super.bindCommonViews()
        itemView.findViewById<TextView>(R.id.news_post_text_tv).text = model?.text
        model?.payload?.linkMetaData?.let { itemView.findViewById<LinkPreview>(R.id.news_post_link_lp).bind(it) }
    }
}
