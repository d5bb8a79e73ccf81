/*
 * Drives the add/edit education screen: it fills a SchoolView from a stored education or an
 * experience request, checks and submits edits, and deletes entries after a confirmation dialog.
 * Save and delete run as buildRequest blocks against the Fishbowl API. On success they store the
 * returned user as the current user and close the screen. While a save is running, the view is
 * marked unverified and the locked sheet is shown, and both are reset whether the call succeeds or
 * fails.
 */
package app.presenters

import com.vallevia.fishbowl.model.User
import android.os.Bundle
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dravetra.buildRequest as receive
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.chat.SchoolView
import ui.dialog.DialogBuilders
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.School
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity

class ExperiencePresenter(val view: SchoolView) : BasePresenter(view) {

    /**
     * Empty: this presenter does no work when started.
     */
    override fun onStart2() {

    }

    /**
     * Input validation for experience dates.
     *
     * @param experience with dates for validation
     * @return localized error message id or null if validation is OK
     */
    private fun validateDates(experience: UserExperienceRequest): Int? {
        // Only two cases fail. A start after the graduation date fails: March 2020 to January 2020
        // gives the end-date error. A graduation date without a start date also fails. A start
        // date alone, or neither date, passes.
        if (experience.startDate != null && experience.graduationDate != null) {
            if (experience.startDate?.after(experience.graduationDate) == true
                && experience.startDate != experience.graduationDate) {
                return R.string.end_date_cannot_be_earlier_than_start_date
            }
        } else if (experience.graduationDate != null && experience.startDate == null) {
            return R.string.please_enter_a_start_date
        }
        return null
    }

    fun fillEducation(education: UserEducation?): SchoolView {
        if (education == null) {
            // A null education is treated as a new entry, so only the add_education text is set
            // and no fields are filled.
            view.showGraduationYear(R.string.add_education)
        } else {
            view.showGraduationYear(R.string.edit_education)
            view.setCollapsed(education.school?.name?.isNotEmpty() ?: false)
            education.school?.name?.let { view.showSchoolName(it) }
            view.showSchool(education.school)
            view.showActivities(education.degree)
            view.showMajor(education.field)
            // Both dates are formatted with the pattern "MMM yyyy" through the formatOrEmpty
            // extension.
            view.showDegree(education.startDate?.formatOrEmpty("MMM yyyy"))
            view.showEndYear(education.graduationDate?.formatOrEmpty("MMM yyyy"))
            view.showStartYear(education.description)
            view.setDisplayed(true)
        }
        return view
    }

    fun fillExperience(experience: UserExperienceRequest?): SchoolView {
        // Only one branch runs, in this order: a non-empty school name wins over degree, and
        // degree wins over field.
        if (!experience?.schoolName.isNullOrEmpty()) {
            val schoolName = experience?.schoolName
            // A School is built from the request's name and icon URL, with a null first argument.
            view.showSchool(School(null, schoolName, experience?.schoolIconUrl))
            view.setCurrent(schoolName.isNullOrEmpty())
            view.setCollapsed(!experience?.schoolName.isNullOrEmpty())
            experience?.schoolName?.let { view.showSchoolName(it) }
        } else if (experience?.degree != null) {
            view.showActivities(experience.degree)
        } else if (experience?.field != null) {
            view.showMajor(experience.field)
        }
        return view
    }

    /**
     * Packs the type and the serialized request into the extras under the keys the input activity
     * reads, then starts it through the Navigator with request code 1200.
     */
    fun openEditor(type: Int, education: UserExperienceRequest) {
        val bundle = Bundle()
        bundle.putInt("com.vallevia.fishbowl.ui.activities.type", type)
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.user_position", education)
        Navigator.getInstance()
                .startActivity3(InputExperienceActivity::class.java, bundle, 1200)
    }

    fun saveExperience(userExperienceRequest: UserExperienceRequest) {
        val errorMessage = validateDates(userExperienceRequest)
        // A date error is shown on the view and nothing is sent.
        if (errorMessage != null) {
            view.setSchoolState(true, errorMessage)
            return
        }
        // With no school name there is nothing to save, so no request is made.
        if (userExperienceRequest.schoolName.isNullOrEmpty()) {
            view.setCurrent(true)
            view.onBannerClosed()
            return
        }
        // These two view states are set before the call and reset in both callbacks below.
        view.setVerifiedSchool(false)
        view.toggleLockedUserSheet(true)
        // A request without an id is a new entry, otherwise an existing one is updated
        val observable = if (userExperienceRequest.id.isNullOrEmpty()) {
            ApiProvider.getFishbowlAPI().addEducationRecord(userExperienceRequest)
        } else ApiProvider.getFishbowlAPI().editEducationRecord(userExperienceRequest)
        // receive is the same buildRequest function imported under another name.
        receive {
            submit(observable)

            onNext = {
                setCurrentUser(it)
                view.closeScreen()
                view.setVerifiedSchool(true)
                view.toggleLockedUserSheet(false)
            }

            // A failure leaves the screen open with the user's edits, and the stored user unchanged.
            onError = { _, _ ->
                view.apply {
                    setVerifiedSchool(true)
                    toggleLockedUserSheet(false)
                }
            }
        }
    }

    /**
     * Called only from the confirmation dialog. On success it stores the returned User and closes
     * the screen.
     */
    private fun removeExperience(experience: UserExperienceRequest) {
        buildRequest<User> {
            submit(ApiProvider.getFishbowlAPI().removeEducationRecord(experience))

            onNext = {
                setCurrentUser(it)
                view.closeScreen()
            }
        }
    }

    /**
     * Show a dialog asking if it's desired to remove experience
     *
     * @param experience experience to delete
     */
    fun confirmDelete(experience: UserExperienceRequest) {
        // The dialog cannot be dismissed by cancelling, so the user must pick yes or cancel.
        // Cancel does nothing.
        DialogBuilders.createBuilder(R.string.are_you_sure_you_want_to_delete_this_education,
            null,
            R.string.yes,
            R.string.cancel,
            { _, _ -> removeExperience(experience) },
            { _, _ -> })
            .cancelable(false)
            .build()
            .show();
    }
}
