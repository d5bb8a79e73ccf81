/*
 * Binds one poll option row: its text, its share of totalVotes as a whole percent, background and
 * fill colors picked by adapter position, and a tap handler that reports the option. With animate
 * on, the filled bar is sized to the percent after layout. Otherwise the percentage is hidden and
 * the bar is collapsed to zero width. runningPercent accumulates the percents this holder has
 * bound.
 */
package app.bowl.ui

import android.view.View
import android.widget.FrameLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PromptOption
import app.util.getColorWithContext
import kotlin.math.roundToInt
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.databinding.PollOptionBinding

class PromptOptionViewHolder(
    private val binding: PollOptionBinding,
    private val totalVotes: Int,
    private val listener: ItemCallback<PromptOption>,
    private val optionBgColors: IntArray,
    private val filledColors: IntArray,
    private var runningPercent: Int = 0,
    private val animate: Boolean = true
) : BindingViewHolder<PromptOption, PollOptionBinding>(binding) {

    override fun bind(item: PromptOption) {
        val votes = item.numberOfVotes
        with(binding) {
            optionName.text = item.text
            var optionPercentValue = 0
            if (votes != 0) {
                // For example, 1 of 3 votes gives 33.33, rounded to 33, and 2 of 3 gives 67. If 67
                // were already counted and this option rounded to 34, it would drop to 33.
                optionPercentValue = ((100f / totalVotes) * votes).roundToInt()
                // Keep the running total of all options from exceeding 100%
                if (optionPercentValue + runningPercent > 100) optionPercentValue--
                runningPercent += optionPercentValue
            }
            optionPercentage.text = root.context.getString(R.string.percent, optionPercentValue)
            optionContainer.setBackgroundColor(optionColorAt(optionBgColors, adapterPosition))
            if (animate) {
                optionPercentage.visibility = View.VISIBLE
                filledView.setBackgroundColor(optionColorAt(filledColors, adapterPosition))
                // Posting waits until the container has been laid out, so its width is measured; a
                // 400 px container at 25% gives a 100 px bar.
                optionContainer.post { setBarWidthPercent(optionPercentValue) }
            } else {
                optionPercentage.visibility = View.INVISIBLE
                optionContainer.post { resetBarWidth() }
            }
            root.setOnClickListener { listener.onItemAt(item, adapterPosition) }
        }
    }

    private fun PollOptionBinding.setBarWidthPercent(percent: Int) {
        filledView.layoutParams = FrameLayout.LayoutParams(optionContainer.width * percent / 100, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private fun PollOptionBinding.resetBarWidth() {
        filledView.layoutParams = FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * Positions past the end of the array reuse the first color, and a negative position such as
     * no position gets grey4.
     */
    private fun optionColorAt(colors: IntArray, index: Int): Int {
        return when {
            index in colors.indices -> colors[index]
            index >= colors.size -> colors[0]
            else -> getColorWithContext(R.color.grey4, itemView.context)
        }
    }
}
