/*
 * Shows a bowl's reaction summary. The leader data's post and comment reaction counters are summed
 * into one ReactionCounters, and its sorted list is handed to a LastSeenReactionView, which is
 * then rebuilt.
 */
package app.bowl.ui

import android.view.View
import com.vallevia.fishbowl.R
import app.base.BaseModel
import app.base.BaseViewHolder
import com.vallevia.fishbowl.model.BowlLeaderDataResponse
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.views.LastSeenReactionView

class ReactionsViewHolder(private val rootView: View) : BaseViewHolder<BaseModel, Pair<BackendBowl, BowlLeaderDataResponse>>(rootView) {

    override fun bindListeners() {

    }

    override fun onVisible() {

    }

    override fun onBind() {
        super.onBind()
        val bowlAndLeaderDataResponse = model
        // Missing leader data or post counters give null, which becomes an empty ReactionCounters
        // below; missing comment counters are summed as an empty ReactionCounters.
        val reactions = bowlAndLeaderDataResponse?.second?.let {
            bowlAndLeaderDataResponse.second?.reactionsPosts?.sum(bowlAndLeaderDataResponse.second?.reactionsComments ?: ReactionCounters())
        }
        rootView.findViewById<LastSeenReactionView>(R.id.last_reactions_view).apply {
            this.reactions = ArrayList((reactions ?: ReactionCounters()).sortedList)
            // Child views from an earlier bind are removed before addReactionViews runs.
            removeAllViews()
            addReactionViews()
        }
    }

    override fun unbind() {

    }

    override fun createPresenter(): BaseModel? {
        return null
    }
}
