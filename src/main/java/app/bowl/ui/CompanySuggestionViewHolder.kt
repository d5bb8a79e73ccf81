/*
 * Shows one company suggestion row with its logo, its trimmed name and a tap handler that hands
 * the mention and its adapter position to the shared item callback.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanyMention
import app.util.loadImage
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.databinding.CompanySuggestionBinding

class CompanySuggestionViewHolder(
    private val binding: CompanySuggestionBinding,
    private val listener: ItemCallback<CompanyMention>
) : BindingViewHolder<CompanyMention, CompanySuggestionBinding>(binding) {

    override fun bind(item: CompanyMention) {
        binding.apply {
            // A missing icon URL falls back to the bundled default logo drawable.
            cshCompanyLogoIv.loadImage(item.iconUrl ?: R.drawable.ic_company_default_logo)
            cshCompanyNameTv.text = item.companyName?.trim()
            root.setOnClickListener { listener.onItemAt(item, adapterPosition) }
        }
    }
}
