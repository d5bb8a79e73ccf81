/*
 * Makes a whole live-event row clickable and reports the item and its position to the shared
 * ItemCallback.
 */
package app.bowl.ui

import app.databinding.ConsolidatedConvoBinding
import app.list.SerializableBase
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.LiveEventAnimationModel

class LiveEventViewHolder(private val binding: ConsolidatedConvoBinding,
                          private val listener: ItemCallback<SerializableBase>
) : BindingViewHolder<LiveEventAnimationModel, ConsolidatedConvoBinding>(binding) {
    override fun bind(item: LiveEventAnimationModel) {

        binding.root.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves made after binding.
            listener.onItemAt(item, adapterPosition)
        }

    }
}
