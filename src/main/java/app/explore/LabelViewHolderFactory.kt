/*
 * Builds label view holders: each call inflates the label layout against the given parent without
 * attaching it, then wraps the binding.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bowl.ui.LabelViewHolder
import app.databinding.LabelHolderBinding

internal object LabelViewHolderFactory : (ViewGroup) -> LabelViewHolder {
    override fun invoke(parent: ViewGroup): LabelViewHolder {
        val binding = LabelHolderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LabelViewHolder(binding)
    }
}
