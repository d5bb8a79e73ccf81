/*
 * Keeps a RecyclerView's items in a list and pairs each edit with its adapter notification, and
 * submitList diffs old against new when both comparators are set. Holders come from the registry's
 * factory for each view type, falling back to an empty-layout holder. Subclasses supply the view
 * type.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmptyLayoutBinding as ItemViewBinding
import app.pagination2.AdapterListener
import app.recycler.ItemDiffCallback
import app.recycler.ViewHolderRegistry
import app.ui.holders.BindingViewHolder
import app.ui.holders.InvalidItemViewHolder

abstract class BaseItemAdapter<VM>(val viewHoldersUtil: ViewHolderRegistry): RecyclerView.Adapter<BindingViewHolder<*, *>>(), ItemUpdater<VM> {

    /**
     * Editing this list directly sends no notifications; the methods below pair each change with
     * the matching notify call.
     */
    val items: ArrayList<VM> = arrayListOf()

    var areItemsTheSame: ((VM, VM) -> Boolean)? = null
    var areContentsTheSame: ((VM, VM) -> Boolean)? = null
    var onBindCallback: ((BindingViewHolder<*, *>, VM, Int) -> Unit)? = null
    var changeListener: AdapterListener? = null

    open fun addItems(items: ArrayList<VM>) {
        val out = this.items.size
        this.items.addAll(items)
        // Insertion starts at the old size: with 10 items and a batch of 5, rows 10 through 14 are
        // announced.
        notifyItemRangeInserted(out, items.size)
        // onEmpty fires when the incoming batch is empty, whatever the list already holds.
        if (items.isEmpty()) notifyIfEmpty()
    }

    private fun isValidIndex(index: Int): Boolean = index in 0 until items.size

    open fun removeItem(index: Int) {
        // Out-of-range indices are ignored, here and in update.
        if (isValidIndex(index)) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun update(item: VM, position: Int, notify: Boolean) {
        if (isValidIndex(position)) {
            items[position] = item
            notifyItemChanged(position, notify)
        }
    }

    override fun add(item: VM, position: Int, notify: Boolean) {
        // There is no bounds check here: a position below 0 or above size makes ArrayList.add
        // throw.
        items.add(position, item)
        notifyItemInserted(position)
    }

    open fun clearItems() {
        items.clear()
        notifyDataSetChanged()
        // The listener is told after the adapter already reports zero items.
        changeListener?.onCleared()
    }

    open fun getItem(position: Int): VM = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BindingViewHolder<*, *>, position: Int) {
        val item = items[position]
        (holder as? BindingViewHolder<VM, *>)?.bind(item)
        onBindCallback?.invoke(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*, *> {
        val factory = viewHoldersUtil.getFactory(viewType)
        // A missing factory and a factory returning null both fall back to the empty-layout
        // holder, inflated with attachToRoot false because RecyclerView attaches it itself.
        factory?.let { factoryCallback ->
            return factoryCallback.invoke(parent) ?: InvalidItemViewHolder(
                ItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
        return InvalidItemViewHolder(
            ItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The diff is computed against the old list before it is cleared. Without both comparators no
     * diff exists, so the whole data set is reported as changed instead.
     */
    open fun submitList(items: ArrayList<VM>) {
        var diffResult: DiffUtil.DiffResult? = null
        val aTS = areItemsTheSame
        val aCS = areContentsTheSame
        if (aTS != null && aCS != null) {
            diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items, aTS, aCS))
        }
        this.items.clear()
        this.items.addAll(items)
        // Updates are dispatched only after the list holds the new items, so rebinding reads the
        // new data.
        if (diffResult != null) diffResult.dispatchUpdatesTo(this) else notifyDataSetChanged()
    }

    private fun notifyIfEmpty() {
        changeListener?.onEmpty()
    }

}
