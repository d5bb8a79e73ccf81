/*
 * Sizes a loading placeholder bar by its adapter position, so a list of shimmer rows shows uneven
 * widths.
 */
package app.bowl.ui

import app.databinding.JobSearchShimmerViewHolderBinding
import app.support.ScreenUtils
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.ShimmerModel

class ShimmerViewHolder(private val binding: JobSearchShimmerViewHolderBinding) :
    BindingViewHolder<ShimmerModel, JobSearchShimmerViewHolderBinding>(binding) {

    override fun bind(item: ShimmerModel) {
        // Width of the placeholder varies with its position
        val params = binding.vhJsShimmerV.layoutParams

        // Positions 0 to 18 map to 65, 100, 130 or 155dp; for example, position 3 gives 155dp.
        // Positions 4, 9 and 14, and any position past 18, fall back to 100dp.
        params.width = when(adapterPosition) {
            0, 5, 8, 11 -> ScreenUtils.dpToPx(130f).toInt()

            1, 7, 12, 15 -> ScreenUtils.dpToPx(65f).toInt()

            2, 6, 13, 17-> ScreenUtils.dpToPx(130f).toInt()

            3, 10, 16, 18 -> ScreenUtils.dpToPx(155f).toInt()

            else -> ScreenUtils.dpToPx(100f).toInt()
        }

    }
}
