/*
 * RecyclerView holder built on a view binding's root; subclasses render one item in bind.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<VM, B : ViewBinding>(binding: B) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: VM)
}
