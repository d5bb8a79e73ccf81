/*
 * Fills an edit screen with the current user's work experience or education, sorted and shown
 * under a matching title.
 */
package app.presenters

import app.postfeed.BasePresenter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization
import app.util.getCurrentUser
import views.ExperienceEducationView
import java.util.Collections

/**
 * Handles experience and education info
 */
class ExperienceEducationPresenter(private val view: ExperienceEducationView) : BasePresenter(view) {
    override fun onStart2() {

    }

    /**
     * entryType 0 selects experience and 1 selects education. Any other value leaves the view
     * untouched. Both branches show their list through showExperiences.
     */
    fun populateEntries(entryType: Int) {
        val user = getCurrentUser()
        when (entryType) {
            0 -> {
                view.showTitle(view.getStringById(R.string.edit_experience))
                // A null user, a null list or a list that is not an ArrayList gives a new empty
                // list. Otherwise the cast keeps the user's own list, so the sort below reorders
                // that list in place.
                val userOrganization = user?.userOrganization as? ArrayList ?: ArrayList()
                if (userOrganization.isNotEmpty()) {
                    // A UserOrganization instance is passed as the Comparator, and the same
                    // pattern is used with UserEducation below.
                    Collections.sort(userOrganization, UserOrganization())
                }
                view.showExperiences(userOrganization)
            }
            1 -> {
                view.showTitle(view.getStringById(R.string.edit_education))
                val userEducation = user?.userEducations as? ArrayList ?: ArrayList()
                if (userEducation.isNotEmpty()) {
                    Collections.sort(userEducation, UserEducation())
                }
                view.showExperiences(userEducation)
            }
        }
    }
}
