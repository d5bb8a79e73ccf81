/*
 * Setters a presenter calls to fill the company profile. Some visibilities are passed as Int
 * (background, sections) and others as Boolean (pledges, verified badge), so each caller must use
 * that method's form.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.CategoriesModel

/**
 * A company's profile screen: its header card, follow and job-alert state, and the discussion and
 * profile tabs.
 */
interface CompanyProfileView : BaseView {
    fun setFollowButtonStyle(textRes: String, backgroundRes: Int, textColor: Int)
    fun setBackgroundVisibility(visibility: Int)
    fun setPledgesContainerVisible(visibility: Boolean)
    fun setCompanyVerifiedVisible(visibility: Boolean)
    fun setCategories(categoryList: ArrayList<CategoriesModel>?)
    fun onTabScrolled(selectedTab: Int, tabPositionOffset: Int)
    fun setEmployeesText(employees: String)
    fun setCompanyName(name: String)
    fun setCompanyDetailText(companyDetailText: String)
    fun showTabContent(tabPosition: Int)
    /**
     * A section is addressed by its index and given an Int visibility, unlike the Boolean setters
     * above.
     */
    fun setSectionVisibility(index: Int, visibility: Int)
    fun loadCompanyBackground(url: String?)
    fun loadCompanyCover(url: String?)
    fun adjustTitleMaxWidth()
    fun setJobAlertToggle(noFollow: Boolean)
}
