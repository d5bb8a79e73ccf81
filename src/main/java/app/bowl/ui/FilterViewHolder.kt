package app.bowl.ui

import android.view.View
import app.databinding.TopFilterBinding
import app.fragments.FeedSort
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.getThemeColor
import com.vallevia.fishbowl.R

/**
 * @brief ViewHolder for filter chips.
 *
 * Consists of an icon and text. Chips can be active or inactive via the
 * [currentFilter].
 */
class FilterViewHolder(
    private val binding: TopFilterBinding,
    private val currentFilter: FeedSort,
    private val listener: ItemCallback<FeedSort>
) : BindingViewHolder<FeedSort, TopFilterBinding>(binding) {

    /**
     * Binds the ViewHolder with the filter
     */
    override fun bind(model: FeedSort) {
        val filter = model
        // Selection is decided by equality with the filter passed in when the holder was built. A
        // change of filter needs the holders to be bound again to restyle.
        val selected = currentFilter == filter

        binding.run {
            filterImageIv.setBackgroundResource(filter.image)
            filterNameTv.text = filter.value
            filterNameTv.setTextColor(getTextColor(root, selected))
            // Unselected chips dim their icon to half opacity, while selected chips only change
            // their text colour.
            filterImageIv.alpha = if (selected) 1f else 0.5f

            root.setOnClickListener {
                // The position passed is K() as read at click time.
                listener.onItemAt(filter, adapterPosition)
            }
        }
    }

    private fun getTextColor(view: View, selected: Boolean): Int {
        return if (selected) view.context.getThemeColor(R.attr.grayWhiteText)
        else view.context.getThemeColor(R.attr.grayText)
    }

}
