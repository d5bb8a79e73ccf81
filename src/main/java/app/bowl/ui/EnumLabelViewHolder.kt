/*
 * Shows a SearchTab as a readable header label and reports taps on it to the listener, along with
 * the tab and the holder's current position.
 */
package app.bowl.ui

import app.databinding.ExploreHeaderViewHolderBinding
import app.types.SearchTab
import app.ui.holders.BindingViewHolder
import java.util.Locale

class EnumLabelViewHolder(
        private val binding: ExploreHeaderViewHolderBinding,
        private val listener: (ItemClickListener)
) : BindingViewHolder<SearchTab, ExploreHeaderViewHolderBinding>(binding) {
    override fun bind(item: SearchTab) {
        // The English locale keeps lowercasing the same on every device locale, so a constant
        // named MY_TAB becomes "my tab" and is shown as "My tab".
        val title = item.name.lowercase(Locale.ENGLISH).replace('_', ' ')
        binding.headerText.text = title.capitalize()
        binding.headerText.contentDescription = title
        binding.root.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound.
            listener.onItemClick(this, item, adapterPosition)
        }
    }

    interface ItemClickListener {
        fun onItemClick(holder: EnumLabelViewHolder, item: SearchTab, adapterPosition: Int)
    }
}
