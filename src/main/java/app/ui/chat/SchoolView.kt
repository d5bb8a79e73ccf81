/*
 * View contract for a school entry: name, degree, major, activities and years, the whole School,
 * and flags for collapsed, displayed, current and verified. Graduation year is an Int, while start
 * and end years come as nullable strings.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.School

interface SchoolView : BaseView {
    fun showSchoolName(text: String)
    fun showDegree(text: String?)
    fun showMajor(text: String?)
    fun showActivities(text: String?)
    fun showGraduationYear(year: Int)
    fun showStartYear(text: String?)
    fun showEndYear(text: String?)
    fun setCollapsed(collapsed: Boolean)
    fun setDisplayed(displayed: Boolean)
    fun setCurrent(current: Boolean)
    fun showSchool(school: School?)
    fun setVerifiedSchool(verifiedSchool: Boolean)
    fun setSchoolState(enabled: Boolean, icon: Int)
}
