/*
 * Shows a fixed three-row summary for one bowl, and every row's holder receives the same bowl and
 * leader-data pair. The row count, the view type and the layout all come from the order of
 * BowlLeaderViewType. Position 0 gets the members layout with a bowl-selection callback, position
 * 1 the reactions layout, and position 2 the love-score layout with the secondary callback. Both
 * click listeners are read only when holders are created, so they must be set before the list
 * first lays out.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.BaseViewHolder
import app.bowl.BowlLeaderViewHolder
import app.bowl.ui.BowlLoveScoreViewHolder
import app.bowl.ui.ReactionsViewHolder

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlLeaderDataResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlLeaderSummaryAdapter(
    private val bowl: BackendBowl,
    private val bowlLeaderData: BowlLeaderDataResponse,
) : RecyclerView.Adapter<BaseViewHolder<*, Pair<BackendBowl, BowlLeaderDataResponse>>>() {

    var bowlClickListener: ((BackendBowl) -> Unit)? = null
    var secondaryClickListener: ((BackendBowl) -> Unit)? = null

    override fun getItemCount(): Int {
        return BowlLeaderViewType.values().size
    }

    // One row per view type, so the position is the view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, Pair<BackendBowl, BowlLeaderDataResponse>>, position: Int) {
        holder.bind(bowl to bowlLeaderData)
    }

    override fun onViewRecycled(holder: BaseViewHolder<*, Pair<BackendBowl, BowlLeaderDataResponse>>) {
        super.onViewRecycled(holder)
        // detach runs after the framework's own recycling step, for every holder type in this
        // list.
        holder.detach()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, Pair<BackendBowl, BowlLeaderDataResponse>> {
        // The enum ordinal picks the layout, so reordering the enum changes which layout is paired
        // with which holder in the when below.
        val inflater = LayoutInflater.from(parent.context).inflate(BowlLeaderViewType.values()[viewType].layoutId, parent, false)
        return when (viewType) {
            // The holder reports a nullable bowl, and this wrapper forwards only non-null bowls to
            // the listener. If bowlClickListener is still null at creation, null is passed
            // through.
            0 -> BowlLeaderViewHolder(inflater).apply { setOnBowlSelected(bowlClickListener?.let { l -> { b: BackendBowl? -> b?.let(l) } }) }
            1 -> ReactionsViewHolder(inflater)
            else -> BowlLoveScoreViewHolder(inflater).apply { setOnBowlClickListener(secondaryClickListener?.let { l -> { b: BackendBowl? -> b?.let(l) } }) }
        }
    }

    enum class BowlLeaderViewType(val layoutId: Int) {
        NEW_MEMBER(R.layout.view_holder_bowl_members),
        REACTIONS(R.layout.view_holder_bowl_last_reactions),
        LOVE_SCORE(R.layout.view_holder_love_score),
    }
}
