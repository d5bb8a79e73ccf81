/*
 * Binds a room section header with a top text, an optional bottom text and a see-all button that
 * calls the optional callback.
 */
package app.bowl.ui

import androidx.core.view.isVisible
import app.databinding.ViewHolderRoomsSectionHeaderBinding
import app.ui.holders.BindingViewHolder
import app.util.setClickListener
import com.vallevia.fishbowl.model.RoomSectionHeaderModel

class SectionHeaderViewHolder(
    private val binding: ViewHolderRoomsSectionHeaderBinding,
    private val onSeeAllClick: (() -> Unit)?
) : BindingViewHolder<RoomSectionHeaderModel, ViewHolderRoomsSectionHeaderBinding>(binding) {

    override fun bind(item: RoomSectionHeaderModel) {
        binding.apply {
            topText.text = item.topText
            bottomText.text = item.bottomText
            // Only null hides the bottom text; an empty string keeps it visible.
            bottomText.isVisible = item.bottomText != null
            // With no callback, the button still takes taps but does nothing.
            seeAllButton.setClickListener { onSeeAllClick?.invoke() }
            seeAllButton.isVisible = item.showSeeAll
        }
    }
}
