package app.bowl.ui

import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemClickListener
import app.databinding.ItemRequestQuestionBinding
import com.vallevia.fishbowl.model.ui.RequestQuestionModel

class RequestQuestionViewHolder(
    private val binding: ItemRequestQuestionBinding,
    private val listener: ItemClickListener<RequestQuestionModel>?,
) : BindingViewHolder<RequestQuestionModel, ItemRequestQuestionBinding>(binding) {

    /**
     * A null text shows as an empty string. The click listener reads adapterPosition at tap time,
     * so it reports the current position even after items move.
     */
    override fun bind(item: RequestQuestionModel) {
        binding.questionText.text = item.text?.trim() ?: ""
        binding.questionText.isActivated = item.isActive
        binding.questionText.setOnClickListener {
            listener?.onItemClick(item, adapterPosition)
        }
    }

}
