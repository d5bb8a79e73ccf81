package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseViewHolder
import app.prefs.Prefs
import androidx.core.view.isVisible
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.Company

class CompanyViewHolder(private val rootView: View) : BaseViewHolder<PostTextBinder, Company>(rootView) {
    private var companyClickListener: ((Company) -> Unit)? = null
    private fun onCompanyClicked(view: View) {
        model?.let { companyClickListener?.invoke(it) }
    }

    override fun bind(company: Company?) {
        super.bind(company)
        val followedCompanies = Prefs.getList("followed_companies", Company::class.java)
        // With no stored list, or no entry with this id, the stored hub state is null. The unread
        // marker then shows unless the current hub state id is also null.
        val followedCompany = followedCompanies?.firstOrNull { it.id == company?.id }

        // A null logo URL and a failed load both fall back to the default logo.
        rootView.findViewById<ImageView>(ViewIds.user_followed_company_image_iv).loadImage(company?.logoUrl ?: R.drawable.ic_company_default_logo) {
            centerCrop()
            error(R.drawable.ic_company_default_logo)

        }

        rootView.findViewById<TextView>(ViewIds.user_followed_company_name_tv).text = company?.name
        rootView.findViewById<TextView>(ViewIds.user_followed_company_last_msg_tv).apply {
            text = company?.companyHubState?.lastMessage
            // Visibility is set on every bind so a reused row matches this company.
            isVisible = !text.isNullOrEmpty()
        }
        rootView.findViewById<TextView>(ViewIds.user_followed_company_date_tv).apply {
            text = company?.companyHubState?.date?.getTimeAgo()
        }

        // Unread marker shows when the stored hub state differs from the current one
        rootView.findViewById<TextView>(ViewIds.user_followed_company_unread_msg_tv).isVisible = followedCompany?.companyHubState?.id != company?.companyHubState?.id
    }

    override fun createPresenter(): PostTextBinder? = null

    override fun bindListeners() {
        rootView.setOnClickListener {
            onCompanyClicked(it)
        }
    }

    override fun unbind() {

    }
    /**
     * Passing null makes row clicks do nothing.
     */
    fun setOnCompanyClickListener(listener: ((Company) -> Unit)?) {
        companyClickListener = listener
    }
}
