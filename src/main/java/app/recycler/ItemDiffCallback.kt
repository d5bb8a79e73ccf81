/*
 * Adapts an old and a new list, plus two caller-supplied comparison lambdas, into a DiffUtil
 * callback so the diff engine can work out inserts, removals, moves and changes.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback<T>(
    private val oldItems: List<T>,
    private val newItems: List<T>,
    private val onItemsSame: (T, T) -> Boolean,
    private val onContentSame: (T, T) -> Boolean
) : DiffUtil.Callback() {

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame has already matched, so it decides
     * whether a matched row needs rebinding.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return onContentSame.invoke(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return onItemsSame.invoke(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    override fun getNewListSize() = newItems.size
    override fun getOldListSize() = oldItems.size

}
