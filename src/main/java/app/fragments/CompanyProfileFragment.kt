/*
 * Shows a company's about fields: headquarters, company type, website, specialities, year founded,
 * employee count and about text. onViewCreated reads the Company from the arguments and has
 * CompanyPresenter bind it. The ProfileFieldView methods then fill one row each, and the row's
 * container is hidden when its value is null or empty. Link-bearing rows get a
 * ClickableLinkMovement that takes the presenter's link listener and a weak reference to the
 * context.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.FragmentCompanyAboutBinding
import app.explore.CompanyPresenter
import app.support.ClickableLinkMovement
import app.ui.base.BaseFragment
import app.ui.callback.ProfileFieldView
import app.util.fromHtml
import app.util.linkifyToHtml
import app.util.setHidden
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company
import java.lang.ref.WeakReference
import java.util.Locale

class CompanyProfileFragment : BaseFragment<CompanyPresenter, FragmentCompanyAboutBinding>(), ProfileFieldView {

    companion object {
        fun newInstance(companyId: Company?): CompanyProfileFragment {
            return CompanyProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("com.vallevia.fishbowl.ui.fragments.extra_company_id", companyId)
                }
            }
        }
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Memoizes findViewById results in viewCache. A miss is not cached, and clearViews drops every
     * entry so that views from an old tree are not reused.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

    override fun createViewModel() = CompanyPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentCompanyAboutBinding.inflate(inflater, container, false)

    /**
     * Despite its name, this method fills the headquarters row; setHidden receives true for null
     * or empty text.
     */
    override fun showTitleError(error: String?) {
        (findCachedView(R.id.headquarters_container_ll) as LinearLayout).setHidden(
            error == null || error.isEmpty()
        )
        (findCachedView(R.id.tv_headquarters_value) as TextView).text = error
    }

    /**
     * Fills the company type row with the given text.
     */
    override fun showBioError(error: String?) {
        (findCachedView(R.id.company_type__container_ll) as LinearLayout).setHidden(
            error == null || error.isEmpty()
        )
        (findCachedView(R.id.tv_company_type_value) as TextView).text = error
    }

    override fun onViewReady() {
    }

    /**
     * Fills the website row with text passed through linkifyToHtml and fromHtml. The text is set
     * before the context check, so a detached fragment shows the text but gets no link handling.
     */
    override fun setUsername(username: String?) {
        (findCachedView(R.id.website_container_ll) as LinearLayout).setHidden(
            username == null || username.isEmpty()
        )
        (findCachedView(R.id.tv_website_value) as TextView).text =
            username?.linkifyToHtml()?.fromHtml()
        // Holding the context through a WeakReference keeps the movement method from keeping the
        // context alive.
        val reference = context?.let { WeakReference(it) } ?: return
        (findCachedView(R.id.tv_website_value) as TextView).movementMethod =
            ClickableLinkMovement(viewModel?.createLinkListener(), reference)
    }

    /**
     * The int is used directly as a View visibility constant such as VISIBLE or GONE.
     */
    override fun setFollowerCount(userType: Int) {
        (findCachedView(R.id.initiatedByUserTV) as LinearLayout).visibility = userType
    }

    /**
     * Fills the specialities row, linkified like the website row.
     */
    override fun setLocation(location: String?) {
        (findCachedView(R.id.specialities_container_ll) as LinearLayout).setHidden(
            location == null || location.isEmpty()
        )
        (findCachedView(R.id.tv_location_value) as TextView).text =
            location?.linkifyToHtml()?.fromHtml()
        val reference = context?.let { WeakReference(it) } ?: return
        (findCachedView(R.id.tv_location_value) as TextView).movementMethod =
            ClickableLinkMovement(viewModel?.createLinkListener(), reference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast yields null for a missing or mismatched extra, in which case bindCompany
        // is skipped.
        viewModel?.company =
            if (arguments != null) arguments!!.getSerializable(
                "com.vallevia.fishbowl.ui.fragments.extra_company_id"
            ) as? Company else null
        viewModel?.let { presenter ->
            presenter.company?.let { company ->
                viewModel?.bindCompany(company)
            }
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun setWebsite(website: String?) {
        (findCachedView(R.id.year_founded_container_ll) as LinearLayout).setHidden(
            website == null || website.isEmpty()
        )
        (findCachedView(R.id.tv_year_founded_value) as TextView).text = website
    }

    /**
     * Fills the employee count row by formatting the value into a string resource. Lowercasing
     * with Locale.ENGLISH gives the same result whatever the device locale.
     */
    override fun setPhone(phone: String?) {
        (findCachedView(R.id.company_size_container_ll) as LinearLayout).setHidden(
            phone == null || phone.isEmpty()
        )
        (findCachedView(R.id.tv_employees_value) as TextView).text =
            getString(R.string.companies_employees, phone).lowercase(Locale.ENGLISH)
    }

    /**
     * Fills the about us row, linkified like the website row.
     */
    override fun setEmail(email: String?) {
        (findCachedView(R.id.about_us_container_ll) as LinearLayout).setHidden(
            email == null || email.isEmpty()
        )
        (findCachedView(R.id.tv_about_us_value) as TextView).text =
            email?.linkifyToHtml()?.fromHtml()
        val reference = context?.let { WeakReference(it) } ?: return
        (findCachedView(R.id.tv_about_us_value) as TextView).movementMethod =
            ClickableLinkMovement(viewModel?.createLinkListener(), reference)
    }
}
