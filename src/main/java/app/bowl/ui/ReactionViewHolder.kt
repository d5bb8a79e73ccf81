/*
 * Binds a tap on the reaction container to onReactionClick and routes onReactionChosen to
 * onReactionSelected, an overridable hook that does nothing by default.
 */
package app.bowl.ui

import android.view.View
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.ReactionType

class ReactionViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    /**
     * No common views need binding here.
     */
    override fun bindCommonViews() {
        // On purpose empty
    }

    override fun bindClickListeners() {
        itemView.findViewById<RelativeLayout>(ViewIds.reaction_container_rl).setOnClickListener {
            onReactionClick()
        }
    }

    protected open fun onReactionSelected(reactionType: ReactionType) {

    }

    override fun onReactionChosen(type: ReactionType) = onReactionSelected(type)
}
