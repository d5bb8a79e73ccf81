/*
 * Supplies the fallback view holder: each call inflates the empty layout binding, imported here
 * under a placeholder name, without attaching it to the parent, and wraps it in a typed holder.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.holders.TypedItemViewHolder
import app.databinding.EmptyLayoutBinding as PlaceholderHolderBinding

internal object PlaceholderViewHolderFactory : (ViewGroup) -> TypedItemViewHolder {
    override fun invoke(parent: ViewGroup): TypedItemViewHolder {
        val binding = PlaceholderHolderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TypedItemViewHolder(binding)
    }
}
