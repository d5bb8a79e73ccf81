/*
 * Builds sweepstakes view holders: each call inflates the sweepstake layout against the given
 * parent without attaching it, and wraps the binding in a holder.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bowl.ui.SweepStakesViewHolder
import app.databinding.ViewHolderSweepstakeHolderBinding

internal object SweepstakesViewHolderFactory : (ViewGroup) -> SweepStakesViewHolder {
    override fun invoke(parent: ViewGroup): SweepStakesViewHolder {
        val binding = ViewHolderSweepstakeHolderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SweepStakesViewHolder(binding)
    }
}
