/*
 * Fills a nested list inside a grid row with bowl items. Each bind builds a fresh holder registry
 * that maps the bowl grid layout and GridBowlModel to GridBowlViewHolder, wraps it in a new
 * LoadingAdapter holding the bowls, and attaches that adapter to binding.bowlsList. The same
 * listener is handed to every child holder, and the row's root consumes each touch event it
 * receives.
 */
package app.bowl.ui

import app.list.SerializableBase
import android.view.LayoutInflater
import android.view.MotionEvent
import app.adapter.LoadingAdapter
import app.databinding.MeTabBowlGridBinding
import app.databinding.MeTabGridBinding
import app.recycler.ViewHolderRegistry
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.GridBowlModel
import com.vallevia.fishbowl.model.ui.GridModel

class BowlGridViewHolder(
    private val binding: MeTabGridBinding,
    private val listener: BowlListener?
) : BindingViewHolder<GridModel, MeTabGridBinding>(binding) {

    private var adapter: LoadingAdapter? = null

    override fun bind(item: GridModel) {
        bindBowls(item.bowls)
    }

    fun bindBowls(bowlsList: List<GridBowlModel>) {

        // add a custom view holder factory
        val holderRegistry = ViewHolderRegistry()
        // The factory inflates without attaching to the parent and leaves that to the
        // RecyclerView.
        holderRegistry.registerWithClass(
            R.layout.view_holder_me_tab_bowl_grid,
            GridBowlModel::class.java
        ) { parent ->
            GridBowlViewHolder(
                MeTabBowlGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
        }

        // Each call replaces the previous adapter, so a rebind shows only the new bowls rather
        // than appending to the old ones.
        adapter = LoadingAdapter(holderRegistry).also {
            // The bowls are copied into a new list for the adapter, whatever List type was given.
            it.addItems(ArrayList<SerializableBase>(bowlsList))
        }

        binding.bowlsList.adapter = adapter
        binding.root.setOnTouchListener { _, event -> consumeTouch(event) }
    }

    /**
     * Returns true whatever the event, so the touch listener reports every touch as handled.
     */
    private fun consumeTouch(event: MotionEvent) = true
}
