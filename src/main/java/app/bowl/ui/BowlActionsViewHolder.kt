package app.bowl.ui

import app.databinding.BowlActionsViewHolderBinding
import app.ui.holders.BindingViewHolder
import app.util.setOnSafeClickListener
import com.vallevia.fishbowl.model.EmptyViewHolderModel

/**
 * @brief ViewHolder for bowl actions.
 *
 * Consists of a create bowl and an invite code button.
 */
class BowlActionsViewHolder(
    private val binding: BowlActionsViewHolderBinding,
    private val listener: BowlActionListener?,
) : BindingViewHolder<EmptyViewHolderModel, BowlActionsViewHolderBinding>(binding) {

    /**
     * Binds the ViewHolder with the EmptyViewHolderModel
     */
    override fun bind(model: EmptyViewHolderModel) {
        // The listener is nullable, so without one the clicks are ignored.
        binding.run {
            vhBaCreateBowlTv.setOnSafeClickListener {
                listener?.onCreateBowlClick()
            }
            vhBaInviteCodeTv.setOnSafeClickListener {
                listener?.onInviteCodeClick()
            }
        }
    }

}
