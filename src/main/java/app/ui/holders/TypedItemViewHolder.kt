/*
 * Open holder for BaseListItem whose bind does nothing, so subclasses override it to render items.
 */
package app.ui.holders

import app.list.BaseListItem
import androidx.viewbinding.ViewBinding

open class TypedItemViewHolder(
        binding: ViewBinding
) : BindingViewHolder<BaseListItem, ViewBinding>(binding) {

    override fun bind(item: BaseListItem) {
        // Intentionally left empty.
    }
}
