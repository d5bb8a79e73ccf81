package app.bowl.ui

import app.databinding.FilterNameItemBinding
import app.ui.holders.BindingViewHolder
import app.util.setOnSafeClickListener
import com.vallevia.fishbowl.model.JobsLocation

/**
 * @brief ViewHolder for job location cells.
 *
 * Displays the name of an individual JobsLocation model.
 */
class JobsLocationViewHolder(
    private val binding: FilterNameItemBinding,
    private val listener: JobsLocationListener
) : BindingViewHolder<JobsLocation, FilterNameItemBinding>(binding) {

    /**
     * Bind a model for this view holder
     */
    override fun bind(model: JobsLocation) {
        // Clicks pass bindingAdapterPosition as read at click time, not at bind time.
        binding.nameText.text = model.locationName
        binding.root.setOnSafeClickListener {
            listener.onLocationClick(this, model, bindingAdapterPosition)
        }
    }

}
