/*
 * Shows one followed company as a list row: its logo, its name and an on/off follow state. The
 * state text and color come from `item.following` at bind time. A tap on the push container goes
 * to the item callback from the constructor.
 */
package app.bowl.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company
import app.util.getThemeColor
import app.util.loadImage
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.databinding.UserCompanyFollowBinding

class CompanyFollowViewHolder(private val binding: UserCompanyFollowBinding, listener: ItemCallback<Company>) :
    BindingViewHolder<Company, UserCompanyFollowBinding>(binding) {
    private val listener = listener

    /**
     * Sets every view on each bind, so a recycled holder never keeps the previous company's state.
     */
    override fun bind(item: Company) {
        with(binding) {
            followImage.loadImage(item.logoUrl)
            followName.text = item.name

            pushState.apply {
                // A followed company gets the `_on` text in the theme's `mainText` color. Any
                // other company gets `_off` in the fixed `grey4` color.
                val (stringResId, colorRes) = if (item.following) {
                    Pair(R.string._on, context.getThemeColor(R.attr.mainText))
                } else {
                    Pair(R.string._off, ContextCompat.getColor(context, R.color.grey4))
                }
                text = context.getString(stringResId)
                setTextColor(colorRes)
            }
            pushContainer.setOnClickListener { onFollowClicked(this@CompanyFollowViewHolder, item, it) }
        }
    }

    private companion object {
        /**
         * The position is read when the tap happens, not when the row is bound. This way the
         * callback gets the row's current adapter position even if the row moved after binding.
         */
        private fun onFollowClicked(holder: CompanyFollowViewHolder, company: Company, view: View) {
            holder.listener.onItemAt(company, holder.bindingAdapterPosition)
        }
    }
}
