/*
 * Shows the bowls, contacts, location, company and school that a viewed user has in common, each
 * in a row that is hidden when it has no data, and opens related screens on taps. bindUser stores
 * the user and calls one bind method per row. Each bind method sets its texts, toggles its row and
 * returns whether the row is shown, and the outer container is shown only if at least one row is.
 * The tap handlers read the stored user, so they do nothing until bindUser has set a user with
 * ids.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.Navigator
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter
import java.util.Locale

class ThingsInCommonView(ctx: Context, attrs: AttributeSet) : BaseLinearPresenterView<BasePresenter>(ctx, attrs) {
	private var user: User? = null

	init {
		LayoutInflater.from(ctx).inflate(R.layout.view_things_in_common, this, true)
	}

	/**
	 * No presenter is used, because this view only binds data and handles taps.
	 */
	override fun createPresenter(): BasePresenter? = null
	override fun initView() {
		findViewById<LinearLayout>(ViewIds.company_container_ll).setOnClickListener { openCompanyHub() }
		findViewById<LinearLayout>(ViewIds.user_contacts_container_ll).setOnClickListener { openMutualItems(MutualItemsType.CONTACTS) }
		findViewById<LinearLayout>(ViewIds.user_bowls_container_ll).setOnClickListener { openMutualItems(MutualItemsType.BOWLS) }
	}

	fun bindUser(user: User?) {
		this.user = user
		// A null user leaves every row as it was, and the stored null makes the tap handlers do
		// nothing.
		if (user != null) {
			val hasBowlItems = bindBowls(user.thingsInCommon?.feeds ?: 0)
			val hasMutualContacts = bindContacts(user.mutualContacts?.totalContacts ?: 0)
			val hasLocation = bindLocation(user.thingsInCommon?.location)
			val hasCompany = bindCompany(user.thingsInCommon?.experience?.companyName)
			val hasEducationSchool = bindEducation(user.thingsInCommon?.education?.school?.name)
			// Example: 0 feeds, 3 contacts and no location, company or school shows only the
			// contacts row, and the container stays visible.
			findViewById<LinearLayout>(ViewIds.things_in_common_container_ll).setVisible(hasBowlItems || hasMutualContacts || hasLocation || hasCompany || hasEducationSchool)
		}
	}

	private fun bindBowls(feeds: Int): Boolean {
		val hasBowlItems = feeds > 0
		if (hasBowlItems) {
			findViewById<TextView>(ViewIds.user_bowls_count_tv).text = feeds.toString()
			findViewById<TextView>(ViewIds.user_bowls_label_tv).text =
				resources.getQuantityString(R.plurals.bowl, feeds, feeds)
		}
		findViewById<LinearLayout>(ViewIds.user_bowls_container_ll).setVisible(hasBowlItems)
		return hasBowlItems
	}

	private fun bindCompany(company: String?): Boolean {
		val hasCompany = !company.isNullOrEmpty()
		if (hasCompany) {
			findViewById<TextView>(ViewIds.company_name_tv).text = company
		}
		findViewById<LinearLayout>(ViewIds.company_container_ll).setVisible(hasCompany)
		return hasCompany
	}

	private fun bindEducation(education: String?): Boolean {
		val hasEducation = !education.isNullOrEmpty()
		if (hasEducation) {
			findViewById<TextView>(ViewIds.user_education_name_tv).text = education
		}
		findViewById<LinearLayout>(ViewIds.user_education_container_ll).setVisible(hasEducation)
		return hasEducation
	}

	private fun bindContacts(contacts: Int): Boolean {
		val hasContacts = contacts > 0
		if (hasContacts) {
			findViewById<TextView>(ViewIds.user_contacts_count_tv).text = contacts.toString()
			findViewById<TextView>(ViewIds.user_contacts_label_tv).text =
				resources.getQuantityString(R.plurals.common_contacts, contacts, contacts)
		}
		findViewById<LinearLayout>(ViewIds.user_contacts_container_ll).setVisible(hasContacts)
		return hasContacts
	}

	private fun bindLocation(location: String?): Boolean {
		// The comparison ignores case, so "Not Specified" also hides the row.
		val hasLocation = !location.isNullOrEmpty() && location.lowercase(Locale.ENGLISH) != "not specified"
		if (hasLocation) {
			findViewById<TextView>(ViewIds.user_location_tv).text = location
		}
		findViewById<LinearLayout>(ViewIds.user_location_container_ll).setVisible(hasLocation)
		return hasLocation
	}

	private fun openCompanyHub() {
		// Navigation uses the hub id, not the shown company name, so a named company without a hub
		// id opens nothing.
		val companyId = user?.thingsInCommon?.experience?.companyHubId
		if (!companyId.isNullOrEmpty()) {
			Navigator.getInstance().openProfile(companyId)
		}
	}

	// type: 0 for mutual contacts, 2 for mutual bowls
	private fun openMutualItems(type: Int) {
		val userId = user?.userId
		if (!userId.isNullOrEmpty()) {
			// The user id and mutual-items type are passed as extras under these keys.
			Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, Bundle().apply {
				putString("com.vallevia.fishbowl.ui.activities.extra_id", user?.userId)
				putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", type)
			})
		}
	}
}
