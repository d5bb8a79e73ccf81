/*
 * Shows a room's topics as a two-column grid. A nested SingleTypeAdapter builds one
 * RoomTopicViewHolder per topic and gives each one a palette color and the shared click listener.
 * The grid is set up once in init, and bind only swaps the items.
 */
package app.bowl.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SingleTypeAdapter
import app.databinding.RoomsTopicsBinding
import app.databinding.RoomsTopicsItemBinding
import app.recycler.ViewHolderRegistry
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.RoomTopicModel
import com.vallevia.fishbowl.model.RoomTopicsModel
import com.vallevia.fishbowl.model.network.RoomTopic
import recyclerview.decoration.GridSpacingItemDecoration

class RoomTopicsViewHolder(
    private val binding: RoomsTopicsBinding,
    private val listener: ItemCallback<RoomTopic>?
) : BindingViewHolder<RoomTopicsModel, RoomsTopicsBinding>(binding) {

    /**
     * Read once per holder; the palette must not be empty, since index % 0 in bind would throw an
     * ArithmeticException.
     */
    private val colors = binding.root.resources.getIntArray(R.array.recap_topics_colors)

    private val adapter = SingleTypeAdapter<RoomTopicModel>(
        ViewHolderRegistry().apply {
            // Every RoomTopicModel inflates view_holder_rooms_topics_item, and its holder gets the
            // same listener, which may be null.
            registerWithClass(
                R.layout.view_holder_rooms_topics_item, RoomTopicModel::class.java
            ) { viewGroup ->
                RoomTopicViewHolder(
                    RoomsTopicsItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ),
                    listener
                )
            }
        }
    )

    companion object {}


    init {
        binding.list.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@RoomTopicsViewHolder.adapter
            setHasFixedSize(true)
            // The spacing dimension is truncated to whole pixels, and the 2 matches the span count
            // of the grid layout manager.
            addItemDecoration(GridSpacingItemDecoration(resources.getDimension(R.dimen.margin_5).toInt(), 2))
        }
    }

    override fun bind(item: RoomTopicsModel) {
        // Clearing first makes a rebind replace the grid instead of adding to it. With a
        // four-color palette, topics at indices 0 to 5 get colors 0, 1, 2, 3, 0, 1, and an empty
        // topic list leaves the grid empty.
        adapter.items.clear()
        // Topic colors repeat cyclically over the configured palette
        adapter.addItems(ArrayList(item.topics.mapIndexed { index, topic ->
            RoomTopicModel(topic, colors[index % colors.size])
        }))
    }
}
