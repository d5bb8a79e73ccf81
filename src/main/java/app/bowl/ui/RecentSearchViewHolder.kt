/*
 * Shows one recent search string; a tap on the row selects it, and a tap on the remove icon asks
 * the listener to remove it.
 */
package app.bowl.ui

import app.databinding.RecentSearchBinding
import app.ui.holders.BindingViewHolder
import app.util.setOnClick

class RecentSearchViewHolder(private val binding: RecentSearchBinding, private val listener: RecentSearchListener) : BindingViewHolder<String, RecentSearchBinding>(binding) {
    override fun bind(item: String) {
        binding.recentSearchTv.text = item
        // adapterPosition is read inside each lambda, so the position is taken at click time.
        binding.root.setOnClick {
            listener.onItemAt(item, adapterPosition)
        }
        binding.removeRecentSearchIv.setOnClick {
            listener.onRemoveRecentSearch(item, adapterPosition)
        }
    }
}
