/*
 * Binds one room topic chip. The label shows the topic name, and its background is tinted with the
 * model's color using SRC_IN, so the drawable's shape keeps only the new color. A tap reports the
 * topic to the listener.
 */
package app.bowl.ui

import android.graphics.PorterDuff
import app.databinding.RoomsTopicsItemBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.onClick
import app.util.tintDrawable
import com.vallevia.fishbowl.model.RoomTopicModel
import com.vallevia.fishbowl.model.network.RoomTopic

class RoomTopicViewHolder(
    private val binding: RoomsTopicsItemBinding,
    private val listener: ItemCallback<RoomTopic>?
) : BindingViewHolder<RoomTopicModel, RoomsTopicsItemBinding>(binding) {


    override fun bind(item: RoomTopicModel) {
        binding.label.apply {
            text = item.topic.name
            background.tintDrawable(item.color, PorterDuff.Mode.SRC_IN)
            // The position is read when the tap happens, not at bind time. With no listener, the
            // tap does nothing.
            onClick { listener?.onItemAt(item.topic, bindingAdapterPosition) }
        }
    }
}
