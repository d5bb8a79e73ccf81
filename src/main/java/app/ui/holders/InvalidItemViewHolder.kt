/*
 * Holder that renders nothing from its item: bind only logs an error saying the item's type has no
 * registered holder.
 */
package app.ui.holders

import android.util.Log
import app.databinding.EmptyLayoutBinding as ItemViewBinding

class InvalidItemViewHolder(
        binding: ItemViewBinding
) : BindingViewHolder<Any, ItemViewBinding>(binding) {

    override fun bind(item: Any) {
        Log.e(InvalidItemViewHolder::class.java.simpleName, "You have added an object to the list that wasn't signed. Please check your signed ViewHolders")
    }
}
