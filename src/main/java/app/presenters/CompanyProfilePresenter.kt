/*
 * Drives a company profile screen by fetching a company by id, caching it in the presenter and
 * pushing its fields into the view. The id has to be set through setCompanyId before loadCompany
 * or refreshProfile can fetch anything, and refreshProfile rebinds an already cached company
 * instead of fetching again. Follow changes pass through a confirmation dialog into
 * sendFollowState, which updates the cached company and rebinds it when the request succeeds.
 * bindCompany finishes by calling onStart2, so the screen event is tracked on every bind, not only
 * on screen start.
 */
package app.presenters

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.dialogs.FollowConfirmDialog
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.AndroidUtils
import app.tracking.events.ScreenEvent
import app.ui.chat.CompanyProfileView
import app.util.formatCompanySize
import app.util.getThemeColor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyFollowState
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import app.prefs.Prefs

class CompanyProfilePresenter(private val view: CompanyProfileView) : BasePresenter(view) {

    private var company: Company? = null
    private var companyId: String? = null

    /**
     * Confirming sends the chosen follow state, and declining only switches the job-alert toggle
     * on in the view. Retry resends the same state object.
     */
    fun showFollowConfirmDialog(isFollowing: Boolean, companyFollowState: CompanyFollowState) {
        val confirmDialog = FollowConfirmDialog()

        confirmDialog.setOnResult { follow ->
            if (follow) {
                sendFollowState(companyFollowState)
            } else {
                view.setJobAlertToggle(true)
            }
        }

        confirmDialog.setOnRetry {
            sendFollowState(companyFollowState)
        }

        confirmDialog.show(view.getBaseActivity().supportFragmentManager, "")
    }

    /**
     * Tracks nothing until a company has been cached, so a start before loadCompany succeeds
     * records no screen event.
     */
    override fun onStart2() {
        // Screen tracking
        company?.let {
            ScreenEvent.forCompany(AnalyticsEvent.COMPANY_LIST, it).track()
        }
    }

    fun getCompany(): Company? = company

    fun getCompanyId(): String? = companyId

    /**
     * The success callback caches the response before binding it, because bindCompany ends in
     * onStart2, which reads the cached field for tracking. Any request error closes the screen.
     */
    fun loadCompany() {
        buildRequest<Company> {
            val call = getFishbowlAPI().getCompanyProfile(companyId)
            submit(call)
            setOnNext { response ->
                setCompany(response)
                bindCompany(response)
            }
            setOnError { _, _ ->
                view.closeScreen()
            }
        }
    }

    fun getView(): CompanyProfileView = view

    /**
     * A null id is skipped by let and an empty id by the inner check, so a fetch starts only when
     * no company is cached and the id is non-empty.
     */
    fun refreshProfile() {
        company?.let {
            bindCompany(it)
        } ?: run {
            companyId?.let {
                if (!it.isNullOrEmpty()) {
                    loadCompany()
                }
            }
        }
    }

    fun bindMutualContacts() {
        // With no cached company the count is 0, which with permission granted clears the detail
        // text.
        val mutualContacts = company?.contacts ?: 0

        // Without contacts permission the prompt text is shown whatever the count is. With
        // permission and, for example, 3 contacts, the plural resource is formatted with 3.
        if (AndroidUtils.hasPermission(android.Manifest.permission.READ_CONTACTS)) {
            if (mutualContacts > 0) {
                val contactsText = view.getContext2().getResources().getQuantityString(R.plurals.contacts, mutualContacts, mutualContacts)
                view.setCompanyDetailText(contactsText)
            } else {
                view.setCompanyDetailText("")
            }
        } else {
            val viewMutualContacts = view.getContext2().getString(R.string.view_mutual_contacts)
            view.setCompanyDetailText(viewMutualContacts)
        }
    }

    fun bindCompany(company: Company) {
        view.loadCompanyCover(company.logoUrl)

        view.setCompanyVerifiedVisible(company.isPremium)

        // Tab 0 is shown first, and the saved tab position read from Prefs later in this method
        // replaces it, falling back to 0.
        view.showTabContent(0)
        view.loadCompanyBackground(company.backgroundCompanyImageUrl)
        view.setCategories(company.categories)
        if (company.following) {
            val text = view.getContext2().getString(R.string.following)
            view.setFollowButtonStyle(text, R.drawable.unfollow_text_button_background_state, view.getContext2().getThemeColor(R.attr.mainText))
        } else {
            val text = view.getContext2().getString(R.string.follow)
            view.setFollowButtonStyle(text, R.drawable.text_button_background_state, Color.WHITE)
        }
        if (company.isPremium) {
            view.setCompanyVerifiedVisible(true)
        }
        company.name?.let { view.setCompanyName(it) }
        company.companySize.formatCompanySize(view.getContext2()) { employeesText, context ->
            view.setEmployeesText(context.getString(R.string.companies_employees, employeesText))
        }

        bindMutualContacts()

        view.setJobAlertToggle(!company.jobAlerts)

        // Section 1 is hidden only when every about field is empty. Specialities are checked for
        // null alone, so an empty specialities value still keeps the section visible.
        val sectionGone = company.description.isNullOrEmpty() && company.websiteLink.isNullOrEmpty() && company.headquarters.isNullOrEmpty()
                && company.yearFounded.isNullOrEmpty() && company.companySize.isNullOrEmpty()
                && company.companyType.isNullOrEmpty() && company.specialities == null
        view.setSectionVisibility(1, if (sectionGone) View.GONE else View.VISIBLE)

        view.showTabContent(Prefs.getInt("company_profile_fragment_position", 0))

        view.setPledgesContainerVisible(company.partnershipBadgeOnProfile)

        onStart2()
    }

    fun openMutualItems() {
        if (company?.id != null) {
            Bundle().apply {
                putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.COMPANY_CONTACTS)
                putString("com.vallevia.fishbowl.ui.activities.extra_id", companyId)
                Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, this)
            }
        }
    }

    fun setCompany(company: Company?) {
        this.company = company
    }

    fun setCompanyId(companyId: String?) {
        this.companyId = companyId
    }

    /**
     * Returns without a request when the cached company already has both requested flags.
     */
    fun sendFollowState(companyFollowState: CompanyFollowState) {
        company?.let {
            if (it.following == companyFollowState.followCompany && it.jobAlerts == companyFollowState.jobAlerts) {
                return
            }
        }

        // Locks the sheet while the request is in flight; the success and error callbacks unlock it again.
        view.toggleLockedUserSheet(true)

        buildRequest<ServerResponse> {
            val call = getFishbowlAPI().updateCompanyFollowState(company?.id, companyFollowState)
            submit(call)
            setOnNext { _ ->
                view.toggleLockedUserSheet(false)
                // The cached company is changed in place and rebound, which restyles the follow
                // button, resets the job-alert toggle and tracks the screen again.
                company?.let {
                    it.following = companyFollowState.followCompany
                    it.jobAlerts = companyFollowState.jobAlerts
                    bindCompany(it)
                }
            }
            setOnError { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }
}
