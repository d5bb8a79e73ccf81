/*
 * Sizes a spacer row: when the bound model is a DefaultModel, the Space's height is set in pixels
 * from that model's dimension resource. No click listeners are set.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.widget.Space
import com.vallevia.fishbowl.model.DefaultModel

class SpacerViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    override fun bindCommonViews() {
        (model as? DefaultModel)?.apply {
            val view = itemView.findViewById<Space>(ViewIds.spacer)
            with(view.layoutParams) {
                height = itemView.context.resources.getDimension(heightResId).toInt()
            }
        }
    }

    override fun bindClickListeners() {

    }
}
