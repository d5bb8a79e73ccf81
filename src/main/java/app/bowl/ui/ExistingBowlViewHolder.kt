/*
 * Binds one bowl row: its name, its icon, an optional member count and a join button whose color
 * and label follow the joined state. The join button and the row report to the BowlClickListener
 * separately, through onItemClick and onItemAt.
 */
package app.bowl.ui

import androidx.core.view.isVisible
import app.databinding.ExistingBowlBinding
import app.ui.holders.BindingViewHolder
import app.util.BowlUtils
import app.util.getColorWithContext
import app.util.ViewUtils
import app.util.setClickListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class ExistingBowlViewHolder(
    private val binding: ExistingBowlBinding,
    private val listener: BowlClickListener
) : BindingViewHolder<BackendBowl, ExistingBowlBinding>(binding) {

    override fun bind(item: BackendBowl) {
        binding.apply {
            bowlNameText.text = item.name
            BowlUtils.loadBowlIcon(bowlLogoImage, item)

            val membersCount = BowlUtils.getMemberCountText(item)
            membersCountText.text = membersCount
            // An empty count string hides the label rather than leaving a blank line.
            membersCountText.isVisible = membersCount.isNotEmpty()

            joinBowlButton.apply {
                // Joined bowls get a gray text resolved from the theme; all others get plain
                // white.
                val textColor = if (BowlUtils.isJoined(item)) {
                    ViewUtils.resolveAttrColor(this, R.attr.grayText)
                } else {
                    getColorWithContext(R.color.white, context)
                }
                setTextColor(textColor)
                setText(BowlUtils.getJoinButtonLabelRes(item))

                setClickListener {
                    // bindingAdapterPosition is read when the button is tapped, not when the row
                    // is bound, so moves made after binding are reflected.
                    listener.onItemClick(item, bindingAdapterPosition)
                }
            }

            root.setClickListener {
                listener.onItemAt(item, bindingAdapterPosition)
            }
        }
    }
}
