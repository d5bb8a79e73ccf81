/*
 * Binds the See all row: applies the model's text color and forwards taps to the optional
 * callback, which does nothing when null.
 */
package app.bowl.ui

import com.vallevia.fishbowl.model.ui.SeeAllButtonModel
import app.util.onClick
import app.ui.holders.BindingViewHolder
import app.databinding.SeeAllBinding

class SeeAllButtonViewHolder(
    private val binding: SeeAllBinding,
    private val onSeeAllClick: (() -> Unit)?
) : BindingViewHolder<SeeAllButtonModel, SeeAllBinding>(binding) {

    override fun bind(item: SeeAllButtonModel) {
        with(binding) {
            root.onClick { onSeeAllClick?.invoke() }
            text.setTextColor(item.textColor)
        }
    }
}
