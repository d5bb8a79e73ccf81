/*
 * Shows one request question as text and marks it activated when the model is active. Taps go to
 * the optional listener with the holder's adapter position at click time.
 */
package app.bowl.ui

import app.ui.holders.BindingViewHolder as BaseViewHolder
import app.ui.holders.ItemCallback as ItemClickListener
import app.databinding.ViewHolderRequestQuestionBinding as ItemRequestQuestionBinding
import com.vallevia.fishbowl.model.ui.RequestQuestionModel

class RequestQuestionViewHolder(
    private val binding: ItemRequestQuestionBinding,
    private val listener: ItemClickListener<RequestQuestionModel>?,
) : BaseViewHolder<RequestQuestionModel, ItemRequestQuestionBinding>(binding) {

    override fun bind(item: RequestQuestionModel) {
        // Surrounding whitespace is trimmed, and a null text shows as an empty string.
        binding.questionText.text = item.text?.trim() ?: ""
        binding.questionText.isActivated = item.isActive
        binding.questionText.setOnClickListener {
            listener?.onItemAt(item, adapterPosition)
        }
    }

}
