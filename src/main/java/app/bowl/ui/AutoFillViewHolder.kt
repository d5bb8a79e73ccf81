/*
 * Shows one AutoFillModel as a row: its name goes into the text view, and a tap anywhere on the
 * row passes the item and its adapter position to the listener.
 */
package app.bowl.ui

import app.databinding.ViewHolderAutoFillBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.AutoFillModel

class AutoFillViewHolder(
    private val binding: ViewHolderAutoFillBinding,
    private val listener: ItemCallback<AutoFillModel>
) : BindingViewHolder<AutoFillModel, ViewHolderAutoFillBinding>(binding) {


    override fun bind(item: AutoFillModel) {
        binding.textView.text = item.name
        binding.root.setOnClickListener {
            listener.onItemAt(item, adapterPosition)
        }
    }

}
