/*
 * Creates a GarbeFenViewHolder by inflating its container binding against the given parent. One
 * shared instance is kept in the companion so a view-holder registry can reuse it.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ViewGarbeFenContainerBinding

class GarbeFenHolderFactory : (ViewGroup) -> GarbeFenViewHolder {
    companion object {
        val instance = GarbeFenHolderFactory()
    }

    /**
     * The parent is passed with attachToParent false, because RecyclerView attaches holder views
     * itself.
     */
    override fun invoke(parent: ViewGroup): GarbeFenViewHolder {
        val binding =
            ViewGarbeFenContainerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return GarbeFenViewHolder(binding = binding)
    }
}
