/*
 * Keeps a trailing loading row, a BaseListItem, after each non-empty page while the registry's
 * currentType is not -1, and maps each item to a view type by its class's simple name.
 */
package app.adapter

import app.list.BaseListItem
import app.list.SerializableBase
import app.recycler.ViewHolderRegistry

open class LoadingAdapter(viewHoldersUtil: ViewHolderRegistry) :
    BaseItemAdapter<SerializableBase>(viewHoldersUtil) {

    override fun addItems(items: ArrayList<SerializableBase>) {
        if (viewHoldersUtil.currentType != -1) {
            removeLoadingItem()
            if (items.isNotEmpty()) {
                // This appends to the caller's list: with [a, b, loading] and a batch [c, d], the
                // result is [a, b, c, d, loading].
                items.add(BaseListItem())
            }
        }
        super.addItems(items)
    }

    /** Empties the list for a reload from the first page, keeping only the loading row. */
    fun showLoading() {
        clearItems()
        if (viewHoldersUtil.currentType != -1) {
            add(BaseListItem(), 0, true)
        }
    }

    open fun removeLoadingItem() {
        if (items.lastOrNull() is BaseListItem) {
            removeItem(items.lastIndex)
        }
    }

    override fun getItemViewType(position: Int): Int = viewHoldersUtil.getTypeIdBySimpleName(items[position]::class.java.simpleName)

}
