package app.bowl.ui

import app.databinding.FilterNameItemBinding
import app.ui.holders.BindingViewHolder
import app.util.setOnSafeClickListener
import com.vallevia.fishbowl.model.StringModel

/**
 * @brief ViewHolder for search query items.
 *
 * Shares its layout with JobsLocationViewHolder.
 */
class SearchQueryViewHolder(
    private val binding: FilterNameItemBinding,
    private val listener: TextItemListener
) : BindingViewHolder<StringModel, FilterNameItemBinding>(binding) {

    /**
     * Bind a model for this view holder
     */
    override fun bind(model: StringModel) {
        // Shares JobsLocationViewHolder's layout and reports the raw query string with bindingAdapterPosition as read
        // at click time.
        binding.nameText.text = model.query
        binding.root.setOnSafeClickListener {
            listener.onOptionClicked(this, model.query, bindingAdapterPosition)
        }
    }

}
