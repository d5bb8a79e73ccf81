/*
 * Binds a company mention row: the logo, the name, an on/off label for the item's myCompanyMention
 * flag, and a tap target that reports the item and its adapter position to the listener; it keeps
 * no state of its own.
 */
package app.bowl.ui

import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.UserCompanyMentionBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.getThemeColor
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanyMentionModel

/**
 * ViewHolder to display a company mention item.
 */
class CompanyMentionViewHolder(
    private val binding: UserCompanyMentionBinding,
    private val listener: ItemCallback<CompanyMentionModel>
) : BindingViewHolder<CompanyMentionModel, UserCompanyMentionBinding>(binding) {

    override fun bind(item: CompanyMentionModel) {
        binding.companyFollow.run {
            this.followImage.loadImage(item.company.logoUrl)
            followName.text = item.company.name

            // A pair of the label string and its text colour: the theme's mainText for on, grey4
            // for off. Both are applied to pushState below.
            val enabled =
                if (item.myCompanyMention) {
                    R.string._on to pushState.context.getThemeColor(R.attr.mainText)
                } else {
                    R.string._off to ContextCompat.getColor(pushState.context, R.color.grey4)
                }

            pushState.run {
                text = context.getString(enabled.first)
                setTextColor(enabled.second)
            }

            pushContainer.setOnClickListener { onFollowClicked(it, item) }
        }
    }

    private fun onFollowClicked(view: View, item: CompanyMentionModel) {
        // adapterPosition is read at tap time, so it reflects the row's current place in the
        // adapter rather than its place when bound.
        listener.onItemAt(item, adapterPosition)
    }
}
