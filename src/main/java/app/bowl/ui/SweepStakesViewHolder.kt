/*
 * Holds a sweepstakes row whose bind sets nothing, so the row shows only what the inflated layout
 * already contains.
 */
package app.bowl.ui

import app.databinding.ViewHolderSweepstakeHolderBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.SweepStakesModel

class SweepStakesViewHolder(binding: ViewHolderSweepstakeHolderBinding) :
    BindingViewHolder<SweepStakesModel, ViewHolderSweepstakeHolderBinding>(binding) {
    override fun bind(item: SweepStakesModel) {

    }
}
