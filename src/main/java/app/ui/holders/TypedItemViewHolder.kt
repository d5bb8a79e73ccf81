package app.ui.holders

import app.list.BaseListItem
import app.ui.binding.BaseItemViewBinding

open class TypedItemViewHolder(
        binding: BaseItemViewBinding
) : BindingViewHolder<BaseListItem, BaseItemViewBinding>(binding) {

    override fun bind(item: BaseListItem) {
        // Intentionally left empty.
    }
}
