/*
 * Builds the default row holder from the empty item layout, without attaching it to the parent.
 * The parent is nullable in the type but is dereferenced with !!, so a null parent throws.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.EmptyLayoutBinding as BaseItemViewBinding
import app.ui.holders.TypedItemViewHolder

object FallbackHolderFactory: (ViewGroup?) -> TypedItemViewHolder {
    override fun invoke(parent: ViewGroup?): TypedItemViewHolder {
        return TypedItemViewHolder(BaseItemViewBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))
    }
}
