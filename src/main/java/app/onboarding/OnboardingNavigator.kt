/*
 * Picks the next onboarding screen from a user profile and navigates there with the back stack
 * cleared. navigateAfterAuthorization calls resolveNavigation, which runs an ordered chain of
 * checks on profile fields and returns on the first match. Each result pairs a navigation string,
 * which some screens build with arguments through navigateForm or navigationForm, with the bare
 * route key. The key is written back onto the profile. Checks that depend on country read the
 * context held by the Navigator singleton. Because the first matching check wins, reordering the
 * checks changes which screen users reach.
 */
package app.onboarding

import android.content.Context
import androidx.navigation.NavController
import app.navigation.Navigator
import app.profile.UserProfile
import app.support.AndroidUtils
import app.support.StringUtils
import com.vallevia.fishbowl.model.BirthdayViewScreen
import com.vallevia.fishbowl.model.CompanyInputScreen
import com.vallevia.fishbowl.model.ConfirmEmail
import com.vallevia.fishbowl.model.DegreeInputScreen
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.EditProfilePictureScreen
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.GenderScreenRouter
import com.vallevia.fishbowl.model.Introduction
import com.vallevia.fishbowl.model.MedicineNpiScreen
import com.vallevia.fishbowl.model.MobileNumber
import com.vallevia.fishbowl.model.MobileVerification
import com.vallevia.fishbowl.model.PersonalEmailScreen
import com.vallevia.fishbowl.model.PersonalEmailVerificationScreen
import com.vallevia.fishbowl.model.PracticeAreaScreen
import com.vallevia.fishbowl.model.ProfessionalVerify
import com.vallevia.fishbowl.model.PymkScreen
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.SignTypeSelection
import com.vallevia.fishbowl.model.SocialLinksSSO
import com.vallevia.fishbowl.model.StudentValueProp
import com.vallevia.fishbowl.model.TeacherRoleScreen
import com.vallevia.fishbowl.model.TitleInputScreen
import com.vallevia.fishbowl.model.UserNameScreen

/**
 * Decides which onboarding screen the user should see next and navigates to it.
 */
class OnboardingNavigator(private val navController: NavController) {

    /**
     * Recomputed on each call from the country code AndroidUtils reads from the given context;
     * nothing is cached.
     */
    private fun isSocialLoginEnabled(context: Context): Boolean =
        StringUtils.isSocialLoginCountry(AndroidUtils.getCountryCode(context))

    private fun isNpiEnabled(context: Context): Boolean =
        StringUtils.isNpiCountry(AndroidUtils.getCountryCode(context))

    /**
     * Resolves the next onboarding screen, stores its route on the data object and navigates to it.
     */
    fun navigateAfterAuthorization(authorizationDataObject: UserProfile) {
        // The destination can carry arguments while the route stays the bare key. For
        // EmailVerification, the destination is the navigateForm output and the route is
        // EmailVerification.route.
        val (destination, route) = resolveNavigation(authorizationDataObject)
        // This mutates the caller's profile object, and it stores the key rather than the
        // argument-bearing destination.
        authorizationDataObject.route = route
        navController.navigate(destination) {
            // popUpTo(0) pops the whole back stack, so pressing back on the new screen does not
            // return to earlier screens.
            popUpTo(0)
        }
    }

    /**
     * Examines the user data fields to determine which onboarding screen is missing.
     *
     * @return Pair<destinationRoute, logicalRouteKey>
     */
    private fun resolveNavigation(authorizationDataObject: UserProfile): Pair<String, String> {
        // A null nickname short-circuits to Introduction before any other field is read.
        val userType = authorizationDataObject.nickname
            ?: return Pair(Introduction.route, Introduction.route)

        // "existing_user" always returns inside this when. "professional" and "students" return
        // only when their flag is false. Every other value falls through to the shared chain
        // below.
        when (userType) {
            "existing_user" -> {
                // Any channel other than PHONE or EMAIL goes to MobileNumber.
                return when (authorizationDataObject.registrationChannel) {
                    RegistrationChannel.PHONE -> {
                        // An empty city leads to MobileNumber. A set city with an empty state
                        // leads to MobileVerification with the city as its argument. When both are
                        // set, the user goes to MobileNumber again.
                        if (authorizationDataObject.city.isNullOrEmpty())
                            Pair(MobileNumber.route, MobileNumber.route)
                        else if (authorizationDataObject.state.isNullOrEmpty())
                            Pair(MobileVerification.navigateForm(authorizationDataObject.city), MobileVerification.route)
                        else
                            Pair(MobileNumber.route, MobileNumber.route)
                    }
                    RegistrationChannel.EMAIL -> {
                        // This mirrors the PHONE branch, using firstName and lastName. When the
                        // lastName check passes, firstName is already non-empty, so the ?: ""
                        // fallback never applies there.
                        if (authorizationDataObject.firstName.isNullOrEmpty())
                            Pair(Email.route, Email.route)
                        else if (authorizationDataObject.lastName.isNullOrEmpty() &&
                            authorizationDataObject.registrationChannel == RegistrationChannel.EMAIL)
                            Pair(
                                EmailVerification.navigateForm(
                                    authorizationDataObject.firstName ?: "",
                                    authorizationDataObject.isActive
                                ),
                                EmailVerification.route
                            )
                        else
                            Pair(Email.route, Email.route)
                    }
                    else -> Pair(MobileNumber.route, MobileNumber.route)
                }
            }

            "professional" -> {
                if (!authorizationDataObject.isFeatured)
                    return Pair(SignTypeSelection.route, SignTypeSelection.route)
            }

            "students" -> {
                if (!authorizationDataObject.isReviewed)
                    return Pair(StudentValueProp.route, StudentValueProp.route)
            }
        }

        val operator = authorizationDataObject
        // This matches only when all five values are null or empty. Passing it means at least one
        // of them is set for every later check.
        if ((operator.firstName.isNullOrEmpty() &&
                    operator.knownData?.email.isNullOrEmpty() &&
                    operator.userId.isNullOrEmpty() &&
                    operator.email.isNullOrEmpty() &&
                    operator.phone.isNullOrEmpty())
        ) {
            // The nickname value itself is passed as the argument.
            return Pair(ProfessionalVerify.navigateForm(userType), ProfessionalVerify.route)
        }

        // With firstName empty, a userId or email sends the user to ConfirmEmail. A phone alone
        // counts only when the country passes the social-login check. For example, a phone is set,
        // firstName is empty and the country is rejected: this is skipped and the lastName check
        // runs next.
        if ((authorizationDataObject.userId.isNullOrEmpty().not() ||
                authorizationDataObject.email.isNullOrEmpty().not() ||
                (authorizationDataObject.phone.isNullOrEmpty().not() && isSocialLoginEnabled(Navigator.getInstance().context))) &&
            authorizationDataObject.firstName.isNullOrEmpty()
        ) {
            return Pair(ConfirmEmail.route, ConfirmEmail.route)
        }

        // Requires an empty lastName plus at least one of the four triggers. A non-null
        // linkedInAccount alone is enough.
        if ((authorizationDataObject.isHidden ||
                    (authorizationDataObject.isNew && isSocialLoginEnabled(Navigator.getInstance().context)) ||
                    (authorizationDataObject.linkedInAccount != null) ||
                    authorizationDataObject.registrationChannel == RegistrationChannel.EMAIL) &&
            authorizationDataObject.lastName.isNullOrEmpty()
        ) {
            return Pair(
                EmailVerification.navigateForm(
                    authorizationDataObject.firstName ?: "",
                    authorizationDataObject.isActive
                ),
                EmailVerification.route
            )
        }

        // A null pymkResponse or an empty users list skips this screen.
        if (!authorizationDataObject.isAvailable &&
            authorizationDataObject.pymkResponse?.users.isNullOrEmpty().not()
        ) {
            return Pair(PymkScreen.route, PymkScreen.route)
        }

        // Only professionals are sent to division selection.
        if (authorizationDataObject.crowdGroups.isNullOrEmpty() && userType == "professional") {
            return Pair(DivisionScreen.route, DivisionScreen.route)
        }

        // A null at any level of the company chain counts as a missing company name. A null
        // crowdGroup.id is passed as "".
        if (authorizationDataObject.company?.companyName?.companyName.isNullOrEmpty()) {
            return Pair(
                CompanyInputScreen.navigateForm(
                    authorizationDataObject.firstName ?: "",
                    userType,
                    authorizationDataObject.crowdGroup.id ?: ""
                ),
                CompanyInputScreen.route
            )
        }

        // Bio and headline must both be non-empty to enter the detailed chain. Otherwise the else
        // branch always returns UserNameScreen.
        if (authorizationDataObject.bio.isNullOrEmpty().not() &&
            authorizationDataObject.headline.isNullOrEmpty().not()
        ) {
            // When the NPI conditions fail, this does not return, so the checks below still run.
            if (authorizationDataObject.dateOfBirth.isNullOrEmpty() && authorizationDataObject.isInAlumniGroup) {
                // A null selectedDivision or isSkipNpi counts as not skipping. Only an explicit
                // true skips this screen.
                if (authorizationDataObject.crowdGroup.selectedDivision?.isSkipNpi != true &&
                    isNpiEnabled(Navigator.getInstance().context)
                ) {
                    return Pair(MedicineNpiScreen.route, MedicineNpiScreen.route)
                }
            }

            if (authorizationDataObject.educationRole == null && authorizationDataObject.isInSchoolGroup) {
                return Pair(TeacherRoleScreen.route, TeacherRoleScreen.route)
            }

            // This check and the practice-area check below apply only to professionals outside the
            // school group.
            if (authorizationDataObject.jobTitle.isNullOrEmpty() &&
                userType == "professional" && authorizationDataObject.isInSchoolGroup.not()
            ) {
                return Pair(TitleInputScreen.route, TitleInputScreen.route)
            }

            if (authorizationDataObject.interests == null &&
                userType == "professional" && authorizationDataObject.isInSchoolGroup.not()
            ) {
                // Uses the first crowd group's id. The name falls back from that group's selected
                // division, to the profile division, to "". An empty crowdGroups list yields ""
                // for both arguments.
                return Pair(
                    PracticeAreaScreen.navigateForm(
                        authorizationDataObject.crowdGroups.firstOrNull()?.id ?: "",
                        authorizationDataObject.crowdGroups.firstOrNull()?.selectedDivision?.name
                            ?: authorizationDataObject.division?.name ?: ""
                    ),
                    PracticeAreaScreen.route
                )
            }

            if (authorizationDataObject.educationData == null && userType == "students") {
                return Pair(DegreeInputScreen.route, DegreeInputScreen.route)
            }

            // A null session selects the birthday screen, even though dateOfBirth is checked
            // separately above.
            if (authorizationDataObject.session == null) {
                return Pair(BirthdayViewScreen.route, BirthdayViewScreen.route)
            }

            if (authorizationDataObject.displayName.isNullOrEmpty()) {
                return Pair(GenderScreenRouter.route, GenderScreenRouter.route)
            }

            // Fires when the profile is not public and any of userId, email or phone is set.
            if ((authorizationDataObject.isPublic.not() &&
                        (authorizationDataObject.userId.isNullOrEmpty().not() ||
                                authorizationDataObject.email.isNullOrEmpty().not() ||
                                authorizationDataObject.phone.isNullOrEmpty().not()))
            ) {
                return Pair(SocialLinksSSO.route, SocialLinksSSO.route)
            }

            // Since the check above already returned for those cases, this is reached only for a
            // non-public profile with no userId, email or phone that is also unverified.
            if (authorizationDataObject.isPublic.not() && authorizationDataObject.isVerified.not()) {
                return Pair(PersonalEmailScreen.route, PersonalEmailScreen.route)
            }

            // A whitespace-only school counts as missing here, unlike the isNullOrEmpty checks
            // used elsewhere.
            if (authorizationDataObject.isVerified && authorizationDataObject.school.isNullOrBlank().not()) {
                return Pair(PersonalEmailVerificationScreen.route, PersonalEmailVerificationScreen.route)
            }

            // This is the last check in the detailed chain.
            if (authorizationDataObject.isOnboarded.not()) {
                return Pair(EditProfilePictureScreen.route, EditProfilePictureScreen.route)
            }
        } else {
            // Missing knownData names, or a null knownData, are passed as "", and so is a null
            // firstName.
            return Pair(
                UserNameScreen.navigationForm(
                    authorizationDataObject.knownData?.firstName ?: "",
                    authorizationDataObject.knownData?.lastName ?: "",
                    authorizationDataObject.firstName ?: ""
                ),
                UserNameScreen.route
            )
        }

        // Reached only when bio and headline are set and no check inside that block matched.
        return Pair(Introduction.route, Introduction.route)
    }
}
