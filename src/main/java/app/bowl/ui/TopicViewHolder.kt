/*
 * Binds a room topic pill: shows the topic name, outlines the background in the topic's color with
 * rounded corners, and reports taps with the item and its adapter position.
 */
package app.bowl.ui

import android.graphics.drawable.GradientDrawable
import app.databinding.RoomTopicPillBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.onClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.RoomTopicModel

class TopicViewHolder(
    private val binding: RoomTopicPillBinding,
    private val listener: ItemCallback<RoomTopicModel>,
) : BindingViewHolder<RoomTopicModel, RoomTopicPillBinding>(binding) {

    /**
     * Resolved once per holder in pixels; the stroke width is truncated to an int for setStroke.
     */
    private val strokeWidth = binding.root.resources.getDimension(R.dimen.size_2).toInt()
    private val cornerRadius = binding.root.resources.getDimension(R.dimen.size_20)

    override fun bind(item: RoomTopicModel) {
        binding.text.text = item.topic.name
        (binding.root.background as? GradientDrawable)?.run {
            setStroke(strokeWidth, item.color)
            this.cornerRadius = this@TopicViewHolder.cornerRadius
        }
        binding.root.onClick {
            listener.onItemAt(item, bindingAdapterPosition)
        }
    }
}
