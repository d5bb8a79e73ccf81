/*
 * Maps a User into an editable UserProfile form and back, and sends profile updates through the
 * API while exposing a loading flag. createFormFromUser runs first: it stores the user and
 * replaces the form that applyFormAndFinish later reads when it copies fields onto the current
 * user and finishes the hosting activity. updateProfile raises the enabled flag before the request
 * and lowers it on success or error, storing the returned user as current before calling
 * onSuccess.
 */
package app.industry

import android.app.Activity
import androidx.lifecycle.LiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.profile.UserProfile
import app.util.getCurrentUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.LinkedInAccount
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.UpdateProfileBody

class ProfileEditViewModel: StatusViewModel()
{
    private var user: User? = null
    /**
     * Both fields are replaced on each createFormFromUser call; form starts as an empty
     * UserProfile, so applyFormAndFinish can read it even before that call.
     */
    private var form = UserProfile()

    fun applyFormAndFinish(){
        getCurrentUser()?.run {
            firstName = form.bio
            lastName = form.headline
            companyName = form.company?.title
        }

        // The activity is finished only when the navigator's context is an Activity; any other
        // context leaves the screen open.
        val ctx = Navigator.getInstance().context
        (ctx as? Activity)?.finish()
    }

    fun createFormFromUser(user: User?): UserProfile{
        this.user = user
        form = UserProfile()
        form.email = user?.email
        form.firstName = form.lastName
        form.bio = user?.firstName
        form.headline = user?.lastName
        val companyName = user?.companyName
        // A company is kept only when both name and id are non-empty, so a set name with an empty
        // id still gives null.
        form.company = if (companyName.isNullOrEmpty()) null
                       else {
                           val companyId = user?.companyId
                           if (companyId.isNullOrEmpty()) null
                           else LinkedInAccount.Company().also {
                               it.title = user?.companyName
                               it.companyId = companyId
                           }
                       }
        // isTestUser is true when the phone is null or empty, which includes a null user.
        form.isTestUser = user?.phone.isNullOrEmpty()
        form.session = user?.birthday
        form.displayName = user?.takeIf { !it.isGenderNotValid }?.gender
        form.educationRole = user?.educationRole
        form.minAge = user?.schoolLevel?.ordinal
        form.maxAge = user?.schoolType?.ordinal
        form.crowdGroup = CrowdGroup().apply {
            id = user?.crowdId?: user?.crowd?.id
            selectedDivision = CrowdGroup.Division().apply {
                name = user?.division
            }
        }
        form.location = user?.state
        // A null user or a null isStudent yields professional.
        form.nickname = if (user?.isStudent == true) "students" else "professional"
        form.isSuspended = user?.isNeedIndustryChangePrompt?: false
        return form
    }

    /** True while an update request is running (the enabled flag [updateProfile] raises). */
    fun loadingState(): LiveData<Boolean> = enabled

    fun updateProfile(updateProfileBody: UpdateProfileBody, onSuccess: (User) -> Unit){
        setEnabled(true)
        buildRequest<User>{
            submit(ApiProvider.getFishbowlAPI().updateProfile(updateProfileBody))
            onNext = { u ->
                setEnabled(false)
                setCurrentUser(u)
                onSuccess(u)
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }
}
