/*
 * Wires a feed card: tapping the card calls the tutorial listener's onOpenBowls, and tapping its
 * close icon passes the bound model to onModelTap, which is skipped while no model is set.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.setClickListener

class ActionViewHolder(private val view: View) : FeedItemViewHolder(view) {

    override fun bindCommonViews() {
        view.setClickListener { tutorialListener?.onOpenBowls() }
        view.findViewById<ImageView>(ViewIds.stks_b_close_iv).setClickListener {
            model?.let { model -> tutorialListener?.onModelTap(model) }
        }
    }

    override fun bindClickListeners() {
    }
}
