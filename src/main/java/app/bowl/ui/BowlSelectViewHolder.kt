/*
 * Binds one bowl row of a bowl picker: the activated state and a trailing check mark show the
 * selected bowl, and a tap sends the bowl and its position to the ItemCallback.
 */
package app.bowl.ui

import app.databinding.SwitchCompanyViewHolderBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.BowlUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlSelectViewHolder(
    private val binding: SwitchCompanyViewHolderBinding,
    private val listener: ItemCallback<BackendBowl>,
) : BindingViewHolder<BackendBowl, SwitchCompanyViewHolderBinding>(binding) {
    override fun bind(item: BackendBowl) {
        val selected = item.selected
        binding.root.isActivated = selected
        BowlUtils.loadBowlIcon(binding.vhScBowlLogoIv, item)

        binding.vhScBowlNameTv.text = item.name
        if (selected) {
            binding.vhScBowlNameTv.setEndDrawable(
                res = R.drawable.ic_check_mark_blue,
                widthRes = R.dimen.size_18,
                heightRes = R.dimen.size_18,
            )
        } else {
            // The unselected branch still calls setEndDrawable because holders are recycled, and
            // skipping it would leave the check mark from an earlier selected bowl on this row.
            binding.vhScBowlNameTv.setEndDrawable(
                res = -1,
                widthRes = R.dimen.size_18,
                heightRes = R.dimen.size_18,
            )
        }

        binding.root.setOnClickListener {
            // adapterPosition is read at tap time, not at bind time, so it reflects moves made
            // after binding.
            listener.onItemAt(item, adapterPosition)
        }
    }
}
