/*
 * Drives a profile-completion flow. buildDraft copies a User into a UserProfile draft and keeps
 * both. getNextRoute and resolveNextRoute return the screen route for the first missing piece of
 * that draft. saveProfileAndFinish writes name and company back to the current user and closes the
 * screen. buildDraft must run before routing, because until then draft is an empty UserProfile and
 * user is null. updateProfile sends an UpdateProfileBody and, on a response, stores the returned
 * user as current before calling back.
 */
package app.reauthorization

import android.app.Activity
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.profile.UserProfile
import app.support.StringUtils
import app.util.getCurrentUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.BirthdayViewScreen
import com.vallevia.fishbowl.model.CompanyInputScreen
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.DegreeInputScreen
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.GenderScreenRouter
import com.vallevia.fishbowl.model.Introduction
import com.vallevia.fishbowl.model.LinkedInAccount
import com.vallevia.fishbowl.model.TeacherRoleScreen
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserNameScreen
import com.vallevia.fishbowl.model.network.UpdateProfileBody

class OnboardingPresenter : BasePresenter() {

    /**
     * Set only by buildDraft; the routing methods read isStudent and crowdId from it.
     */
    private var user: User? = null
    private var draft = UserProfile()
    /**
     * When true, saveProfileAndFinish also restarts to the main screen after finishing the
     * activity; it is set through setFinishOnSave.
     */
    private var finishOnSave = false

    override fun onStart2() = Unit

    fun buildDraft(user: User?): UserProfile {
        this.user = user
        val model = UserProfile()

        // Fields are copied across under different names: email fills firstName and lastName,
        // firstName fills bio, lastName fills headline, birthday fills session and gender fills
        // displayName. resolveNextRoute checks these draft fields.
        model.firstName = user?.email
        model.lastName  = model.firstName
        model.bio       = user?.firstName
        model.headline  = user?.lastName

        val name = user?.companyName
        val id   = user?.companyId

        // A company is kept only when both name and id are non-empty; otherwise company stays
        // null, and resolveNextRoute returns CompanyInputScreen first.
        val hasCompany = !name.isNullOrEmpty() && !id.isNullOrEmpty()
        model.company = if (hasCompany) {
            LinkedInAccount.Company().apply {
                title = user?.companyName
                companyId = user?.companyId
            }
        } else {
            null
        }

        val phone = user?.phone
        // isTestUser is true when the phone is null or empty.
        model.isTestUser = phone.isNullOrEmpty()

        model.session      = user?.birthday

        // A gender flagged as not valid becomes null, which later routes to GenderScreenRouter.
        model.displayName = if (user?.isGenderNotValid == true) null else user?.gender

        model.educationRole = user?.educationRole
        model.minAge = user?.schoolLevel?.ordinal
        model.maxAge = user?.schoolType?.ordinal

        // Falls back to the nested crowd id when crowdId is null.
        val crowdId = user?.crowdId?: user?.crowd?.id

        model.crowdGroup = CrowdGroup().apply {
            this.id = crowdId
            selectedDivision = CrowdGroup.Division().apply {
                this.name = user?.division
            }
        }

        val city  = user?.state
        model.location = city

        // nickname holds the audience label, either students or professional.
        model.nickname = if (user?.isStudent == true) "students" else "professional"

        model.isSuspended     = user?.isNeedIndustryChangePrompt ?: false
        model.educationData = user?.education?.toEducationData()

        draft = model
        return model
    }

    /**
     * Checks run in a fixed order and the first gap wins. For example, a draft with a company and
     * a bio but an empty headline returns UserNameScreen without looking further. A draft with no
     * gaps returns Introduction.
     */
    private fun resolveNextRoute(): String {

        if (draft.company == null) {
            return CompanyInputScreen.route
        }

        val noBio      = draft.bio.isNullOrEmpty()
        val noHeadline = draft.headline.isNullOrEmpty()

        if (noBio || noHeadline) {
            return UserNameScreen.route
        }

        val crowdID = draft.crowdGroup?.id
        val noCrowd = StringUtils.isEmptyId(crowdID)

        // A missing crowd id only matters while isComplete is false.
        if (noCrowd && !draft.isComplete) {
            return TeacherRoleScreen.route
        }

        if (draft.session == null) {
            return BirthdayViewScreen.route
        }

        if (draft.displayName == null) {
            return GenderScreenRouter.route
        }

        val isStudent         = user?.isStudent == true
        val noEducationData   = draft.educationData == null

        if (isStudent && noEducationData) {
            return DegreeInputScreen.route
        }

        if (draft.isSuspended) {
            return DivisionScreen.route
        }

        return Introduction.route
    }

    /**
     * Returns Introduction at once when every field is filled, otherwise delegates to
     * resolveNextRoute. This shortcut reads crowdId from user rather than from the draft crowd
     * group, and it also requires a non-empty company title and displayName.
     */
    fun getNextRoute(): String {
        val bio = draft.bio
        if (!bio.isNullOrEmpty()) {
            val headline = draft.headline
            if (!headline.isNullOrEmpty() &&
                !draft.company?.title.isNullOrEmpty() &&
                draft.session != null &&
                !draft.displayName.isNullOrEmpty() &&
                draft.isSuspended.not()
            ) {
                val isStudent = user?.isStudent == true
                val hasEducation = draft.educationData != null
                if ((!isStudent || hasEducation)) {
                    val crowdID = user?.crowdId
                    val noCrowd = StringUtils.isEmptyId(crowdID)
                    if (!noCrowd || draft.isComplete) {
                        return Introduction.route
                    }
                }
            }
        }
        return resolveNextRoute()
    }

    fun saveProfileAndFinish() {
        // Only the name and company are written back. With no current user nothing is copied, but
        // the activity is still finished.
        getCurrentUser()?.apply {
            firstName = draft.bio
            lastName  = draft.headline
            companyName = draft.company?.title
        }

        // The activity is finished only when the navigator's context is an Activity.
        val activity = Navigator.getInstance().context as? Activity
        activity?.finish()

        if (finishOnSave) {
            Navigator.getInstance().restartToMainScreen()
        }
    }

    fun setFinishOnSave(v: Boolean) { finishOnSave = v }

    fun updateProfile(updateProfileBody: UpdateProfileBody, onSuccess: (User) -> Unit) {
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().updateProfile(updateProfileBody))
            onNext {
                setCurrentUser(it)
                onSuccess(it)
            }
        }
    }
}
