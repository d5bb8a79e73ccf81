/*
 * Creates a LabelViewHolder by inflating the label row into the parent's context, leaving
 * attachment to the list.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bowl.ui.LabelViewHolder
import app.databinding.LabelHolderBinding

object LabelHolderFactory: (ViewGroup) -> LabelViewHolder {
    override fun invoke(parent: ViewGroup): LabelViewHolder {
        return LabelViewHolder(LabelHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
