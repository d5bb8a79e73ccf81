/*
 * Binds one poll option row by turning its vote count into a whole percentage, showing that number
 * as text, sizing a bar to that share of the container's width and padding the icon by row
 * position. Percentages are tallied in a companion-level running total that is shared by every
 * instance and kept across binds until setRunningTotal overwrites it.
 */
package app.bowl.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.SliderOptionViewHolderBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PromptOption
import kotlin.math.roundToInt

class PollOptionHolder(
    private val binding: SliderOptionViewHolderBinding,
    private val optionCount: Int,
    private val position: Int
) : BindingViewHolder<PromptOption, SliderOptionViewHolderBinding>(binding) {

    override fun bind(item: PromptOption) {
        val votes = item.numberOfVotes
        val percentage =
            if (votes == 0) {
                0
            } else {
                // Divides 100 by optionCount, not by total votes, and then multiplies by votes;
                // for example, 3 options and 1 vote give 33.33, which rounds to 33.
                var p = (100f / optionCount * votes).roundToInt()
                // Trims one point when this row would push the tally past 100; for example, p 34
                // with runningTotal 67 would give 101, so 33 is shown.
                if (p + runningTotal > 100) p -= 1
                runningTotal += p
                p
            }

        binding.optionPercentText.text = binding.root.context.getString(R.string.percent, percentage)
        // Posted so the width is read after the container has been laid out; integer math follows,
        // so a width of 600 at 33 percent gives 198 px.
        binding.optionContainer.post { setBarWidth(binding, percentage) }
        // Raw pixels, since setPadding takes px; for example, position 4 and
        // bindingAdapterPosition 1 give (4 - 1 - 1) * 8 = 16.
        val padding = (position - 1 - bindingAdapterPosition) * PADDING
        binding.optionIcon.setPadding(padding, padding, padding, padding)
    }

    companion object {
        private const val PADDING = 8
        // Sum of the percentages shown so far, so that rounding never pushes the total above 100
        private var runningTotal = 0

        private fun setBarWidth(binding: SliderOptionViewHolderBinding, percentage: Int) {
            binding.optionBackground.layoutParams = FrameLayout.LayoutParams(
                binding.optionContainer.width * percentage / 100,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        fun setRunningTotal(total: Int) {
            runningTotal = total
        }
    }

}
