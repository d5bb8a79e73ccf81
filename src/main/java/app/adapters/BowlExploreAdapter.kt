/*
 * Backs a RecyclerView that mixes bowl rows, title rows, an explore row and shimmer placeholders
 * in one untyped list. getItemViewType maps each entry to a BowlHolderModelType code, using
 * holderType for a BackendBowl and the section-title code for a TitleModel. onCreateViewHolder
 * turns that code back into a holder and falls back to a spacer. The list starts with ten shimmer
 * entries that resetShimmer clears before real data goes in. The bowl click listener is copied
 * into holders when they are created, while the item click listener is read at tap time.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.ExploreBowlViewHolder
import app.bowl.ui.ExploreBowlViewHolder2
import app.bowl.ui.ExploreBowlTitleViewHolder
import app.bowl.ui.SectionTitleViewHolder
import app.bowl.ui.ShimmerViewHolder2
import app.bowl.ui.SpacerViewHolder
import app.databinding.BowlShimmerBinding
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BowlHolderModelType
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlExploreAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are BackendBowl or TitleModel objects in display order; any other type maps to view
     * type -1 and shows as a spacer.
     */
    val items = ArrayList<Any>()
    private var page = 0
    private var onLoadMore : ((Int) -> Unit)? = null
    private var onItemClick : ((Any) -> Unit)? = null
    private var onBowlClick : ((BackendBowl) -> Unit)? = null
    private var onExploreClick : ((Int) -> Unit)? = null

    companion object {
        const val SPAN_COUNT = 8
    }

    /**
     * Ten shimmer placeholders show while the first page loads, and resetShimmer notifies the
     * removal of exactly that many rows.
     */
    init {
        for (i in 0..9) {
            items.add(BackendBowl(BowlHolderModelType.SHIMMER))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        when(viewType) {
            BowlHolderModelType.SHIMMER.type -> {
                val binding = BowlShimmerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ShimmerViewHolder2(binding)
            }
            BowlHolderModelType.BOWL_ITEM.type -> {
                val view = layoutInflater.inflate(R.layout.view_holder_bowl_explore, parent, false)
                val holder = ExploreBowlViewHolder(view)
                // The callback is captured here, so a holder created before setBowlClickListener
                // keeps a null callback until it is recreated.
                holder.bowlSelectedCallback = onBowlClick
                return holder
            }
            BowlHolderModelType.BOWL_EXPLORE.type -> {
                val view = layoutInflater.inflate(R.layout.view_holder_explore_bowl_item, parent, false)
                return ExploreBowlViewHolder2(view, null, true)
            }
            BowlHolderModelType.BOWL_TITLE.type -> {
                val view = layoutInflater.inflate(R.layout.view_explore_bowl_title, parent, false)
                return ExploreBowlTitleViewHolder(view)
            }
            BowlHolderModelType.BOWL_TITLE_EXPLORE.type -> {
                val view = layoutInflater.inflate(R.layout.view_holder_bowl_title, parent, false)
                return SectionTitleViewHolder(view)
            }
        }

        // Any view type that matches no branch, including the -1 from getItemViewType, gets an
        // empty spacer row.
        val view = layoutInflater.inflate(R.layout.view_holder_default, parent, false)
        return SpacerViewHolder(view)
    }

    fun resetShimmer() {
        // The list is cleared only while it still starts with a shimmer entry, so a call after
        // real bowls have arrived does nothing.
        val item = items.firstOrNull()
        if (item is BackendBowl && item.holderType == BowlHolderModelType.SHIMMER) {
            items.clear()
            notifyItemRangeRemoved(0,10)
        }
    }

    fun setBowlClickListener(listener : ((BackendBowl) -> Unit)?) {
        this.onBowlClick = listener
    }

    fun setItemClickListener(listener: ((Any) -> Unit)?) {
        this.onItemClick = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when(item) {
            is BackendBowl -> item.holderType.type
            is TitleModel -> BowlHolderModelType.BOWL_TITLE_EXPLORE.type
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind of the last row asks for a cumulative size: 20 on the first request, 40 on the
        // second, and so on. page advances even when no load-more callback is set.
        if (position == items.size -1) {
            onLoadMore?.let { it(page * 20 + 20) }
            page++
        }

        val item = items[position]

        if (holder is ExploreBowlViewHolder) {
            // The cast holds because only a BackendBowl can carry the BOWL_ITEM code that creates
            // this holder.
            holder.bind(item as BackendBowl)
            holder.rootView.findViewById<TextView>(R.id.bowl_action_tv).setOnClickListener { view ->
                onTitleItemClick(this, item, view)
            }
        } else if (holder is ExploreBowlTitleViewHolder) {
            holder.bind(item as BackendBowl)
        } else if (holder is ExploreBowlViewHolder2) {
            // The explore row binds a fresh BackendBowl rather than the list entry, so its content
            // does not depend on the item at this position.
            holder.bind(BackendBowl())
            // Options report fixed indices to the explore callback: 0 for the first layout, 1 for
            // the second and 2 for the third. Without a callback, their listeners are left
            // untouched.
            onExploreClick?.let { clickListener ->
                holder.getView().findViewById<LinearLayout>(ViewIds.first_option_layout).setOnClickListener { view ->
                    onFirstOptionClick(clickListener, view)
                }
                holder.getView().findViewById<LinearLayout>(ViewIds.second_option_layout).setOnClickListener { view ->
                    onSecondOptionClick(clickListener, view)
                }
                holder.getView().findViewById<LinearLayout>(ViewIds.third_option_layout).setOnClickListener { view ->
                    onThirdOptionClick(clickListener, view)
                }
            }
        } else if (holder is SectionTitleViewHolder && item is TitleModel) {
            // The TitleModel check keeps a BackendBowl that carries the section-title code from
            // being bound here.
            holder.bind(item)
        }

        // Every row reports its entry to the item click listener on tap, whatever its type,
        // including shimmer and spacer rows.
        holder.itemView.setOnClickListener { view -> onBowlItemClick(this, item, view) }
    }

    private fun onBowlItemClick(adapter: BowlExploreAdapter, item: Any, view: View) {
        adapter.onItemClick?.invoke(item)
    }

    private fun onTitleItemClick(adapter: BowlExploreAdapter, item: Any, view: View) {
        adapter.onItemClick?.invoke(item)
    }

    private fun onFirstOptionClick(listener : ((Int) -> Unit), view: View) {
        listener.invoke(0)
    }

    private fun onSecondOptionClick(listener : ((Int) -> Unit), view: View) {
        listener.invoke(1)
    }

    private fun onThirdOptionClick(listener : ((Int) -> Unit), view: View) {
        listener.invoke(2)
    }
}
