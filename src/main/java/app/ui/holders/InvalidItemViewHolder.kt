package app.ui.holders

import android.util.Log
import app.databinding.EmptyLayoutBinding

class InvalidItemViewHolder(
        binding: EmptyLayoutBinding
) : BindingViewHolder<Any, EmptyLayoutBinding>(binding) {

    override fun bind(item: Any) {
        Log.e(InvalidItemViewHolder::class.java.simpleName, "You have added an object to the list that wasn't signed. Please check your signed ViewHolders")
    }
}
