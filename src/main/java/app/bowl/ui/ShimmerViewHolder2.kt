/*
 * Loading placeholder row whose bind does nothing, so the supplied binding's layout is shown
 * unchanged.
 */
package app.bowl.ui

import androidx.viewbinding.ViewBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.ShimmerModel

/**
 * @brief ViewHolder for data loading shimmer
 */
class ShimmerViewHolder2<B : ViewBinding>(
    binding: B
) : BindingViewHolder<ShimmerModel, B>(binding) {

    override fun bind(model: ShimmerModel) = Unit

}
