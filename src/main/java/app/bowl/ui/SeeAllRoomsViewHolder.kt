/*
 * Forwards taps on the whole row to the optional onClick callback and never reads the bound model.
 * A null callback makes taps do nothing.
 */
package app.bowl.ui

import app.databinding.SeeMoreRoomsHorizontalBinding
import app.ui.holders.BindingViewHolder
import app.util.ViewUtils
import com.vallevia.fishbowl.model.ui.SeeAllRoomsViewModel

class SeeAllRoomsViewHolder(
    private val binding: SeeMoreRoomsHorizontalBinding,
    private val onClick: (() -> Unit)?
) : BindingViewHolder<SeeAllRoomsViewModel, SeeMoreRoomsHorizontalBinding>(binding) {
    override fun bind(item: SeeAllRoomsViewModel) {
        ViewUtils.setOnClick(binding.root) {
            onClick?.invoke()
        }
    }
}
