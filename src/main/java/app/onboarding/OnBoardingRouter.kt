/*
 * Runs the onboarding flow as a Compose NavHost. Each route is bound to a step composable, and the
 * screen functions here build that step's view model inside remember. Every screen writes its
 * answer into the shared UserProfile (the authorization data held by AuthorizationHolder) and then
 * calls navigator.navigateAfterAuthorization, which chooses the next route from what is stored
 * there. That is why each listener sets its fields before it navigates. The router remembers the
 * e-mail, mobile number and country code and lends them to several steps, so values typed on one
 * screen reach later screens and survive recomposition.
 */
package app.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.api.ApiProvider.getFishbowlAPI
import app.titleinput.TitleInputView
import app.dravetra.buildRequest
import app.editprofile.EditProfileView
import app.editprofile.ProfilePictureViewModel
import app.emailverification.EmailVerificationCodeView
import app.emailverification.EmailVerificationListener
import app.emailverification.EmailVerificationViewModel
import app.feed.listener.CompanyEnterView
import app.feed.listener.CompanyInputViewModel
import app.feed.listener.ItemSelectionListener
import app.industry2.DivisionScreen
import app.industry2.IndustryPickerViewModel
import app.industry2.IndustrySelectionListener
import app.introduction.IntroductionClickListener
import app.introduction.IntroductionView
import app.json.adapters.AppDate
import app.onboarding.birthday.BirthdayView
import app.onboarding.birthday.BirthdayViewModel
import app.onboarding.birthday.DateListener
import app.onboarding.confirmemail.ConfirmSSOEmailView
import app.onboarding.confirmemail.ConfirmSsoEmailViewModel
import app.onboarding.confirmemail.EmailConfirmListener
import app.onboarding.enteryourname.NameInputScreen
import app.onboarding.enteryourname.NameInputViewModel
import app.onboarding.enteryourname.NameValidationListener
import app.onboarding.gender.GenderViewModel
import app.onboarding.gender.UrlCallback
import app.onboarding.gender.renderGenderView
import app.onboarding.mobile.MobileInputListener
import app.onboarding.mobile.MobileInputScreen
import app.onboarding.mobile.MobileInputViewModel
import app.onboarding.valueprops.StudentValuePropsView
import app.onboarding.verification.OnboardingCallbacks
import app.onboarding.verification.ProfessionalVerificationView
import app.onboarding.verification.ProfessionalVerificationViewModel
import app.profile.UserProfile
import app.recovery.AddRecoveryEmailView
import app.recovery.EmailRecoveryListener
import app.recovery.RecoveryEmailViewModel
import app.sso.social.SocialLinksListener
import app.sso.social.SocialLinksSSOView
import app.sso.social.SsoSocialLinksViewModel
import app.titleinput.TitleInputListener
import app.titleinput.TitleInputViewModel
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.BirthdayViewScreen
import com.vallevia.fishbowl.model.CompanyInputScreen
import com.vallevia.fishbowl.model.ConfirmEmail
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.DegreeInputScreen
import com.vallevia.fishbowl.model.DivisionScreen as DivisionRoute
import com.vallevia.fishbowl.model.EditProfilePictureScreen
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.GenderScreenRouter
import com.vallevia.fishbowl.model.Introduction
import com.vallevia.fishbowl.model.LinkedInAccount
import com.vallevia.fishbowl.model.MedicineNpiScreen
import com.vallevia.fishbowl.model.MobileNumber
import com.vallevia.fishbowl.model.MobileVerification
import com.vallevia.fishbowl.model.NpiResponse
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
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserNameScreen
import com.vallevia.fishbowl.model.UserValidationModel
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import com.vallevia.fishbowl.ui.activities.onboarding.components.showDeactivateAccountDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialogWithIds
import com.vallevia.fishbowl.R
import education.EducationDegreeViewModel
import education.EducationListener
import education.StudentVerifyDegreeScreen
import education2.EducationSubmitListener
import education2.EducationViewModel
import education2.TeacherVerifyLawView
import login.email.LoginListener
import login.email.EmailExistingUserScreen
import login.email.SocialSignInPresenter
import onboarding.practicearea.PracticeAreaListener
import onboarding.practicearea.PracticeAreaView
import onboarding.practicearea.PracticeAreaViewModel
import phoneverification.PhoneVerificationScreen
import phoneverification.PhoneVerificationViewModel
import phoneverification.ValidateUserListener
import pymk.PymkView
import pymk.PymkViewModel
import ui.npiinput.NPIInputView
import ui.npiinput.NpiInputListener
import ui.npiinput.NpiInputViewModel

/**
 * The onboarding NavHost: one destination for each route OnboardingNavigator can pick, starting at
 * the route stored on the shared authorization data.
 */
@Composable
fun OnBoardingScreenRouter(viewModel: RegistrationViewModel) {
    val context = LocalContext.current
    val navController = rememberNavController()
    // The navigator is built once, bound to this navController, and kept in a MutableState. Every
    // step composable then shares the same instance, which getNavigationUtilState reads.
    val navigatorState = remember { mutableStateOf(OnboardingNavigator(navController)) }
    // Holds the address that a sign-in or verification code went to. The professional-verify,
    // e-mail and confirm-email steps use it to prefill their view models.
    val emailState = remember { mutableStateOf("") }
    // Kept here rather than in the mobile step, so returning to MobileNumber gives
    // MobileInputViewModel the number entered before as its starting value.
    val mobileNumberState = remember { mutableStateOf("") }
    val mobileCodeState = remember { mutableStateOf("") }
    // observeAsState turns each LiveData into Compose state. The false defaults keep the spinner
    // and dialogs hidden until the view model posts a value.
    val loading by viewModel.getLoading().observeAsState(false)
    val deactivated by viewModel.getDeactivated().observeAsState(false)
    // This one has no default, so null means there is no error to show, and the dialog below opens
    // only for a non-null value.
    val error by viewModel.error.observeAsState()
    val signUpFailed by viewModel.getSignUpFailed().observeAsState(false)
    // Drawn above whichever destination is current, so any step's request can show the spinner.
    showSpinner(loading)
    // A refused sign-in and a failed registration are shown on the onboarding's own error dialog.
    showErrorDialog(error != null, error) { viewModel.setError(null) }
    // Dismissing resets the flag to false; otherwise the dialog would open again on the next
    // recomposition.
    showErrorDialogWithIds(signUpFailed, R.string.error, R.string.some_error_occurred_please_try_again_later) {
        viewModel.setSignUpFailed(false)
    }
    // The callback clears the flag before acting on the choice, so the dialog closes whether the
    // user reactivates or declines.
    if (deactivated) {
        showDeactivateAccountDialog { activate ->
            viewModel.setDeactivated(false)
            // Reactivating reactivates the account that was validated, then signs its owner in.
            if (activate) viewModel.reactivateFromDataObject(context, AuthorizationHolder.instance.authorizationData)
        }
    }
    // remember reads the stored route only on the first composition, so the NavHost start
    // destination stays fixed while later steps change that route. A null route starts at the
    // introduction.
    val startRoute = remember { AuthorizationHolder.instance.authorizationData.route ?: Introduction.route }
    // Routes that take arguments declare them with navArgument, and each small builder class
    // configures the argument's type or default. The remaining destinations take none.
    NavHost(navController = navController, startDestination = startRoute) {
        // A new content object is built on every composition of the destination. Any state that
        // must persist lives in navigatorState and the remembered values above, not in these
        // objects.
        composable(Introduction.route) { RouterContentComposable(navigatorState).routerContent(it) }
        // The registration flow type reaches the professional verification step as a route
        // argument.
        composable(
            ProfessionalVerify.route,
            arguments = listOf(navArgument(ProfessionalVerify.REGISTRATION_FLOW_TYPE_ARGUMENT) { ProfessionalTypeNavArg(this) })
        ) { RegistrationFlowComposable(viewModel, emailState, navigatorState, context).registrationFlowContent(it) }
        composable(Email.route) { EmailStepComposable(viewModel, emailState, navigatorState, context).emailStep(it) }
        // Carries both the e-mail the code was sent to and whether that address belongs to an
        // existing user.
        composable(
            EmailVerification.route,
            arguments = listOf(
                navArgument(EmailVerification.EMAIL_ARGUMENT_NAME) { EmailArgument(this) },
                navArgument(EmailVerification.IS_EXISTING_USER) { ExistingUserArgument(this) }
            )
        ) { EmailScreenContent(viewModel, navigatorState, context).render(it) }
        // Lets the name step open with a first name, last name and e-mail already filled in.
        composable(
            UserNameScreen.route,
            arguments = listOf(
                navArgument(UserNameScreen.FIRST_NAME_ARGUMENT) { FirstNameArgument(this) },
                navArgument(UserNameScreen.LAST_NAME_ARGUMENT) { LastNameArgument(this) },
                navArgument(UserNameScreen.EMAIL_ARGUMENT) { DefaultEmailArgument(this) }
            )
        ) { NameScreenContent(navigatorState).render(it) }
        composable(TitleInputScreen.route) { IdScreenContent(navigatorState).render(it) }
        // Both arguments default to an empty string, so the route also resolves when no industry
        // id or division name is given.
        composable(
            PracticeAreaScreen.route,
            arguments = listOf(
                navArgument(PracticeAreaScreen.INDUSTRY_ID_ARGUMENT_NAME) { StringNavArgument("")(this) },
                navArgument(PracticeAreaScreen.DIVISION_NAME_ARGUMENT_NAME) { StringNavArgumentCopy("")(this) }
            )
        ) { IndustryScreenContent("", "", navigatorState).render(it) }
        composable(SignTypeSelection.route) { ProfileScreenContent(navigatorState).render(it) }
        composable(MedicineNpiScreen.route) { NameStepComposable(navigatorState).nameStep(it) }
        composable(DivisionRoute.route) { ActionStepComposable(navigatorState).actionStep(it) }
        composable(SocialLinksSSO.route) { RegistrationStepComposable(navigatorState).registrationStep(it) }
        composable(PymkScreen.route) { OptionalSectionComposable(navigatorState).optionalSection(it) }
        // The phone number that the code went to travels as a route argument.
        composable(
            MobileVerification.route,
            arguments = listOf(navArgument(MobileVerification.PHONE_NUMBER_ARGUMENT_NAME) { RegistrationFlowNavArg(this) })
        ) { PhoneNumberStepComposable(viewModel, navigatorState, context).phoneNumberStep(it) }
        // The mobile number step gets both remembered fields so it can restore and update them.
        composable(MobileNumber.route) { StepSixContent(mobileNumberState, mobileCodeState, navigatorState).render(it) }
        composable(BirthdayViewScreen.route) { StepOneContent(navigatorState).render(it) }
        composable(GenderScreenRouter.route) { StepTwoContent(viewModel, navigatorState).render(it) }
        composable(PersonalEmailScreen.route) { StepThreeContent(navigatorState).render(it) }
        composable(PersonalEmailVerificationScreen.route) { StepFourContent(navigatorState).render(it) }
        composable(ConfirmEmail.route) { StepFiveContent(viewModel, emailState, navigatorState).render(it) }
        // The company step needs the e-mail, the registration flow type and the crowd id, each
        // declared as its own argument.
        composable(
            CompanyInputScreen.route,
            arguments = listOf(
                navArgument(CompanyInputScreen.EMAIL_ARGUMENT_NAME) { EmailNavArg(this) },
                navArgument(CompanyInputScreen.REGISTRATION_FLOW_TYPE_ARGUMENT) { TypeNavArg(this) },
                navArgument(CompanyInputScreen.CROWD_ID_TYPE_ARGUMENT) { CrowdNavArg(this) }
            )
        ) { StepSevenContent(navigatorState).render(it) }
        composable(StudentValueProp.route) { StepEightContent(viewModel, navigatorState).render(it) }
        composable(DegreeInputScreen.route) { StepNineContent(navigatorState).render(it) }
        composable(TeacherRoleScreen.route) { StepTenContent(navigatorState).render(it) }
        // The profile picture destination is laid out in a Column that holds the shared router
        // content.
        composable(EditProfilePictureScreen.route) {
            Column {
                OnBoardingRouterComposables.routerContent(it)
            }
        }
    }
}

/**
 * The last onboarding step: the profile picture, after which the app goes on to its next screen.
 */
@Composable
fun AuthorizationScreen(authorizationData: UserProfile) {
    // The view model is remembered so it survives recomposition of this last step.
    val viewModel = remember { ProfilePictureViewModel() }
    // The nickname field carries the chosen flow type. "professional" is used when none was
    // stored.
    EditProfileView(viewModel, authorizationData.nickname ?: "professional")
}

/**
 * The screens of the onboarding steps, each given the shared authorization data and the navigator
 * that picks the next step once the screen has stored its answer there.
 */
object OnBoardingRouter {

    /**
     * Returns the navigator currently held in the state, read at the moment of the call.
     */
    fun getNavigationUtilState(state: MutableState<OnboardingNavigator>): OnboardingNavigator = state.value

    @Composable
    fun showIntroductionScreen(authorizationData: UserProfile, onNext: (UserProfile) -> Unit) {
        // The listener is remembered, so it keeps the authorizationData and onNext from the first
        // composition.
        val listener = remember {
            object : IntroductionClickListener {
                // The option ("professional", "students" or "existing_user") is the flow type
                // the navigator branches on.
                override fun onOptionSelected(option: String) {
                    // Storing the option before onNext means the navigator sees the chosen flow
                    // type when it picks the next step.
                    authorizationData.nickname = option
                    onNext(authorizationData)
                }
            }
        }
        IntroductionView(listener)
    }

    @Composable
    fun showProfessionalVerifyScreen(
        viewModel: RegistrationViewModel,
        authorizationData: UserProfile,
        navigator: OnboardingNavigator,
        type: String,
        emailState: MutableState<String>,
        onValidated: (String, ValidateUserResponse) -> Unit
    ) {
        // type and emailState.value are read only when the model is first built. Later changes to
        // either do not rebuild it.
        val model = remember {
            ProfessionalVerificationViewModel(object : OnboardingCallbacks {
                // LinkedIn's token goes where CreateUserBody and ValidateUserRequestBody read it.
                override fun onLinkedInToken(token: String, flag: Boolean) {
                    authorizationData.userId = token
                    authorizationData.registrationChannel = RegistrationChannel.LINKEDIN
                }

                // Google's auth code.
                override fun onGoogleToken(token: String, flag: Boolean) {
                    authorizationData.phone = token
                    authorizationData.registrationChannel = RegistrationChannel.GOOGLE
                }

                // Facebook's token.
                override fun onFacebookToken(token: String, flag: Boolean) {
                    authorizationData.email = token
                    authorizationData.registrationChannel = RegistrationChannel.FACEBOOK
                }

                override fun onRegister(email: String, isError: Boolean) {}

                override fun onSignIn(email: String, isError: Boolean) {}

                override fun onSsoLogin(value: String, isSuccess: Boolean) {}

                override fun onComplete() {}

                override fun onError(e: Throwable, backendErrors: FishbowlBackendErrors?) {}

                // Back, or the other registration type: the choice on the introduction is shown again.
                override fun onDismiss() {
                    authorizationData.nickname = null
                    navigator.navigateAfterAuthorization(authorizationData)
                }

                override fun onValidated(
                    result: ValidateUserRequestBody,
                    response: ValidateUserResponse,
                    flag: Boolean
                ) {
                    // A missing provider is passed on as an empty string.
                    onValidated(result.provider ?: "", response)
                }

                // A code was sent to the e-mail: the address is kept and the code screen is next.
                override fun onNavigate(path: String, isExpert: Boolean) {
                    // All three fields are written before the navigator runs, because it picks the
                    // next route from the stored data.
                    emailState.value = path
                    authorizationData.firstName = path
                    authorizationData.registrationChannel = RegistrationChannel.EMAIL
                    navigator.navigateAfterAuthorization(authorizationData)
                }
            }, type, emailState.value)
        }
        ProfessionalVerificationView(model, type)
    }

    @Composable
    fun showEmailExistingUserScreen(
        viewModel: RegistrationViewModel,
        authorizationData: UserProfile,
        navigator: OnboardingNavigator,
        emailState: MutableState<String>,
        onValidated: (String?, ValidateUserResponse) -> Unit
    ) {
        val model = remember {
            // The presenter is built once and starts from whatever e-mail emailState held at that
            // moment.
            SocialSignInPresenter(object : LoginListener {
                override fun onBackPressed() {
                    authorizationData.nickname = null
                    navigator.navigateAfterAuthorization(authorizationData)
                }

                // The sign-in helpers hand the provider's token on through onProviderLogin
                // (Facebook), onProviderChanged (Google) and onEmailChanged (LinkedIn).
                private var lastToken: String? = null

                override fun onProviderLogin(provider: String) {
                    lastToken = provider
                }

                // The sign-in code went to this e-mail; the code screen is next.
                override fun onEmailConfirmed(email: String) {
                    emailState.value = email
                    authorizationData.firstName = email
                    authorizationData.registrationChannel = RegistrationChannel.EMAIL
                    navigator.navigateAfterAuthorization(authorizationData)
                }

                override fun onLoginError(e: Throwable, error: FishbowlBackendErrors?) {}

                override fun onCancel() {}

                // Sign in with the mobile number instead.
                override fun onContinue() {
                    authorizationData.registrationChannel = RegistrationChannel.PHONE
                    navigator.navigateAfterAuthorization(authorizationData)
                }

                override fun onProviderChanged(provider: String) {
                    lastToken = provider
                }

                override fun onEmailChanged(email: String) {
                    lastToken = email
                }

                // A social provider vouched for the user: its token is kept where the login body
                // reads it.
                override fun onUserValidated(body: ValidateUserRequestBody?, response: ValidateUserResponse?) {
                    // If either the body or the response is missing, nothing is stored and
                    // onValidated is not called.
                    if (body == null || response == null) return
                    val token = lastToken
                    // Providers are matched in order: "linked", then "google", and anything else
                    // counts as Facebook. For example, a provider "google_oauth" stores the token
                    // in phone with the GOOGLE channel. The contains check is case-sensitive.
                    when {
                        body.provider.contains("linked") -> {
                            authorizationData.userId = token
                            authorizationData.registrationChannel = RegistrationChannel.LINKEDIN
                        }
                        body.provider.contains("google") -> {
                            authorizationData.phone = token
                            authorizationData.registrationChannel = RegistrationChannel.GOOGLE
                        }
                        else -> {
                            authorizationData.email = token
                            authorizationData.registrationChannel = RegistrationChannel.FACEBOOK
                        }
                    }
                    // The response's existing-user flag is stored so later steps can tell signing
                    // in apart from registering.
                    authorizationData.isActive = response.isExistingUser
                    // The token can be null when no provider callback ran before validation.
                    onValidated(token, response)
                }
            }, emailState.value)
        }
        EmailExistingUserScreen(model, 0)
    }

    @Composable
    fun showEmailVerificationScreen(
        viewModel: RegistrationViewModel,
        email: String,
        isExistingUser: Boolean,
        onValidated: (String?, ValidateUserResponse) -> Unit,
        onEditEmail: () -> Unit,
        onNoEmailFound: () -> Unit
    ) {
        // The e-mail and existing-user flag are captured when the model is first built.
        val model = remember {
            EmailVerificationViewModel(email, isExistingUser, object : EmailVerificationListener {
                override fun onCodeValidated(
                    verificationCode: String,
                    validateUserResponse: ValidateUserResponse,
                    body: ValidateUserRequestBody
                ) {
                    // The verification code is passed on as the first value, along with the
                    // validation response.
                    onValidated(verificationCode, validateUserResponse)
                }

                override fun onError(error: Throwable, backendError: FishbowlBackendErrors?) {}

                // A pending verification hands control back to the caller so the e-mail can be
                // edited.
                override fun onVerificationPending() {
                    onEditEmail()
                }

                // A finished verification is passed on through the callback for the no-e-mail
                // case.
                override fun onVerificationDone() {
                    onNoEmailFound()
                }
            })
        }
        EmailVerificationCodeView(model)
    }

    @Composable
    fun showTitleInputScreen(crowdId: String, onTitle: (String) -> Unit) {
        // The crowd id is captured once, when the title model is created.
        val model = remember {
            TitleInputViewModel(crowdId, object : TitleInputListener {
                override fun onTitleSelected(title: String) {
                    onTitle(title)
                }

                override fun onTitleError(throwable: Throwable, error: FishbowlBackendErrors?) {}
            })
        }
        TitleInputView(model)
    }

    @Composable
    fun showPracticeAreaScreen(
        industryId: String,
        divisionName: String,
        authorizationData: UserProfile,
        navigator: OnboardingNavigator
    ) {
        // The picker starts from the interests already stored, or from an empty list when there
        // are none.
        val model = remember {
            PracticeAreaViewModel(authorizationData.interests ?: emptyList(), industryId, divisionName,
                object : PracticeAreaListener {
                    override fun onAreasSaved(areas: List<String>) {
                        authorizationData.interests = areas
                        navigator.navigateAfterAuthorization(authorizationData)
                    }

                    override fun onContinue() {
                        // Continuing without saving keeps the current interests and turns null
                        // into an empty list, so a skip still leaves a non-null list.
                        authorizationData.interests = authorizationData.interests ?: emptyList()
                        navigator.navigateAfterAuthorization(authorizationData)
                    }
                })
        }
        PracticeAreaView(model, 1)
    }

    /**
     * The tree holds no sign-type screen for onboarding: the step is marked done and the next one
     * shown.
     */
    @Composable
    fun showSignTypeSelectionScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
        // Keyed on Unit, the effect runs once each time this destination enters composition and
        // draws no UI.
        LaunchedEffect(Unit) {
            authorizationData.isFeatured = true
            navigator.navigateAfterAuthorization(authorizationData)
        }
    }

    @Composable
    fun showUserNameScreen(
        firstName: String,
        lastName: String,
        email: String,
        authorizationData: UserProfile,
        navigator: OnboardingNavigator
    ) {
        // The names and e-mail from the route arguments are captured when the model is first
        // built.
        val model = remember {
            NameInputViewModel(firstName, lastName, email, object : NameValidationListener {
                // The names are kept as bio and headline, the fields the navigator checks.
                override fun onNameValidated(body: ValidateUserPropertiesBody) {
                    authorizationData.bio = body.firstName
                    authorizationData.headline = body.lastName
                    navigator.navigateAfterAuthorization(authorizationData)
                }
            })
        }
        NameInputScreen(model, email)
    }

    @Composable
    fun showMedicineNpiScreen(
        authorizationData: UserProfile,
        navigator: OnboardingNavigator,
        onDone: () -> Unit
    ) {
        val model = remember {
            // The known first and last names are passed in, or null when there is no knownData.
            NpiInputViewModel(authorizationData.knownData?.firstName, authorizationData.knownData?.lastName,
                object : NpiInputListener {
                    override fun onResult(npi: String?, response: NpiResponse?) {
                        // The NPI is stored in dateOfBirth, with null becoming an empty string.
                        // Dismissing also stores an empty string, so both paths leave a non-null
                        // value before onDone.
                        authorizationData.dateOfBirth = npi ?: ""
                        authorizationData.setNpiResponse(response)
                        onDone()
                    }

                    override fun onDismiss() {
                        authorizationData.dateOfBirth = ""
                        onDone()
                    }
                })
        }
        NPIInputView(model)
    }

    @Composable
    fun showSelectIndustryScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
        val model = remember {
            // The picker opens with the currently stored crowd group's id.
            IndustryPickerViewModel(authorizationData.crowdGroup?.id, null, object : IndustrySelectionListener {
                override fun onCrowdsSelected(crowds: List<CrowdGroup>) {
                    // An empty selection is ignored: nothing is stored and the step stays on
                    // screen.
                    if (crowds.isEmpty()) return
                    authorizationData.crowdGroups = crowds
                    authorizationData.crowdGroup = crowds[0]
                    // The division is the first crowd's selected division. If none is selected it
                    // falls back to that crowd's first division, and otherwise to null.
                    authorizationData.division = crowds[0].selectedDivision ?: crowds[0].divisions?.firstOrNull()
                    navigator.navigateAfterAuthorization(authorizationData)
                }
            })
        }
        DivisionScreen(model, false)
    }

    @Composable
    fun SocialLinksSSORouter(authorizationData: UserProfile, navigator: OnboardingNavigator) {
        val model = remember {
            SsoSocialLinksViewModel(object : SocialLinksListener {
                override fun onLinksDone() {
                    // Marking the profile public records that the links step is finished before
                    // navigating.
                    authorizationData.isPublic = true
                    navigator.navigateAfterAuthorization(authorizationData)
                }
            })
        }
        SocialLinksSSOView(model, authorizationData.nickname)
    }

    @Composable
    fun showPymkScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
        // The view model starts from the stored people-you-may-know response.
        val model = remember { PymkViewModel(authorizationData.pymkResponse) }
        // The view receives the channel name (an empty string if unset) and a student flag, which
        // is true only when the flow type is "students".
        PymkView(model, authorizationData.registrationChannel?.name ?: "", authorizationData.nickname == "students") {
            // Setting isAvailable records this step as done before the navigator picks the next
            // one.
            authorizationData.isAvailable = true
            navigator.navigateAfterAuthorization(authorizationData)
        }
    }

    @Composable
    fun showMobileVerification(
        viewModel: RegistrationViewModel,
        phoneNumber: String,
        onValidated: (String?, ValidateUserResponse) -> Unit,
        onChangeNumber: () -> Unit,
        onRestart: () -> Unit
    ) {
        // The system back button runs onRestart instead of popping this screen.
        BackHandler { onRestart() }
        val model = remember {
            PhoneVerificationViewModel(phoneNumber, object : ValidateUserListener {
                override fun onUserValidated(
                    stageId: String,
                    response: ValidateUserResponse,
                    requestBody: ValidateUserRequestBody
                ) {
                    // The number's account decides whether the step signs in.
                    AuthorizationHolder.instance.authorizationData.isActive = response.isExistingUser
                    // The stage id is passed on with the response once the existing-user flag has
                    // been stored.
                    onValidated(stageId, response)
                }

                override fun onValidationError(throwable: Throwable, fishbowlBackendErrors: FishbowlBackendErrors?) {}

                override fun onStart() {}

                override fun onFinish() {
                    // Finishing the verification flow is handed to the caller as a request to
                    // change the number.
                    onChangeNumber()
                }
            })
        }
        PhoneVerificationScreen(model)
    }
}

@Composable
fun showBirthdayScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
    // The birthday model is remembered so the chosen date is not lost on recomposition.
    val model = remember {
        BirthdayViewModel(object : DateListener {
            // The birthday is kept on the session field, which the navigator checks.
            override fun onDateChanged(date: AppDate) {
                authorizationData.session = date
                navigator.navigateAfterAuthorization(authorizationData)
            }
        })
    }
    // The flow type is passed to the view, defaulting to an empty string.
    BirthdayView(model, authorizationData.nickname ?: "")
}

@Composable
fun showGenderScreen(viewModel: RegistrationViewModel, authorizationData: UserProfile, onSubmit: (String) -> Unit) {
    val model = remember {
        GenderViewModel(object : UrlCallback {
            override fun handleUrl(gender: String) {
                // The gender is only handed to onSubmit; this function stores nothing itself.
                onSubmit(gender)
            }
        })
    }
    renderGenderView(model, authorizationData.nickname ?: "")
}

@Composable
fun showPersonalEmailScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
    val model = remember {
        RecoveryEmailViewModel(object : EmailRecoveryListener {
            // The personal e-mail waits in school until its code is confirmed.
            override fun onEmailSent(email: String, emailVerified: Boolean) {
                authorizationData.school = email
                // isVerified is set both when an address is sent and on skip, so either way the
                // personal e-mail step counts as answered.
                authorizationData.isVerified = true
                navigator.navigateAfterAuthorization(authorizationData)
            }

            override fun onBack() {}

            override fun onSkip() {
                authorizationData.isVerified = true
                navigator.navigateAfterAuthorization(authorizationData)
            }
        }, AnalyticsEvent.RECOVERY_EMAIL)
    }
    AddRecoveryEmailView(model)
}

@Composable
fun showPersonalEmailVerificationScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
    // The address is read on every composition, but the model keeps the value it was built with.
    val email = authorizationData.school ?: ""
    val model = remember {
        EmailVerificationViewModel(email, false, object : EmailVerificationListener {
            override fun onCodeValidated(
                verificationCode: String,
                validateUserResponse: ValidateUserResponse,
                body: ValidateUserRequestBody
            ) {
                // The confirmed address is added to the account before the next step.
                buildRequest<User> {
                    // The address and code are submitted to the API. Only when it returns the user
                    // does onNext update the current user, clear school and move on, so a failed
                    // request leaves school set.
                    submit(getFishbowlAPI().addUserEmail(UserValidationModel(email, verificationCode)))
                    onNext = {
                        setCurrentUser(it)
                        authorizationData.school = null
                        navigator.navigateAfterAuthorization(authorizationData)
                    }
                }
            }

            override fun onError(error: Throwable, backendError: FishbowlBackendErrors?) {}

            // Another address: back to the personal e-mail step.
            override fun onVerificationPending() {
                // Clearing both fields returns the flow to the personal e-mail step.
                authorizationData.school = null
                authorizationData.isVerified = false
                navigator.navigateAfterAuthorization(authorizationData)
            }

            override fun onVerificationDone() {}
        })
    }
    EmailVerificationCodeView(model)
}

@Composable
fun ConfirmEmailRouter(
    viewModel: RegistrationViewModel,
    authorizationData: UserProfile,
    emailState: MutableState<String>,
    onResult: (Boolean) -> Unit
) {
    val model = remember {
        // The model is given the remembered e-mail, the known e-mail and the LinkedIn token stored
        // in userId.
        ConfirmSsoEmailViewModel(emailState.value, authorizationData.knownData?.email, authorizationData.userId,
            object : EmailConfirmListener {
                override fun onEmailConfirmed(email: String?, subscribedToFishbowl: Boolean) {
                    // The confirmed e-mail is stored in firstName as given, null included.
                    // emailState turns null into an empty string.
                    authorizationData.firstName = email
                    emailState.value = email ?: ""
                    onResult(subscribedToFishbowl)
                }
            })
    }
    ConfirmSSOEmailView(model)
}

@Composable
fun showMobileRouter(
    authorizationData: UserProfile,
    navigator: OnboardingNavigator,
    mobileNumberState: MutableState<String>,
    mobileCodeState: MutableState<String>
) {
    val model = remember {
        // The null argument and the remembered number are passed in, so the input opens with the
        // last number entered.
        MobileInputViewModel(object : MobileInputListener {
            // The e-mail tab: sign in with the e-mail instead.
            override fun onNextClicked() {
                authorizationData.registrationChannel = RegistrationChannel.EMAIL
                navigator.navigateAfterAuthorization(authorizationData)
            }

            // The number is kept in city, which the login body and the navigator read.
            override fun onPhoneNumberAccepted(phoneNumber: String) {
                mobileNumberState.value = phoneNumber
                authorizationData.city = phoneNumber
                authorizationData.registrationChannel = RegistrationChannel.PHONE
                navigator.navigateAfterAuthorization(authorizationData)
            }

            override fun onViewModelCleared() {}

            override fun onPhoneNumberSubmitted(countryCode: String?, phoneNumber: String?) {
                // The country code is kept in shared state, with null stored as an empty string.
                // No navigation happens here.
                mobileCodeState.value = countryCode ?: ""
            }

            override fun onRequestFailed(e: Throwable, errors: FishbowlBackendErrors?) {}
        }, null, mobileNumberState.value)
    }
    MobileInputScreen(model)
}

@Composable
fun showCompanyInputScreen(
    email: String,
    type: String,
    crowdId: String,
    authorizationData: UserProfile,
    navigator: OnboardingNavigator
) {
    val model = remember {
        CompanyInputViewModel(email, type, crowdId, object : ItemSelectionListener {
            override fun onItemSelected(item: String) {
                // The chosen name is wrapped in the nested company objects that the profile's
                // company field holds.
                val company = LinkedInAccount.Company()
                val companyName = LinkedInAccount.CompanyName()
                companyName.companyName = item
                company.companyName = companyName
                authorizationData.company = company
                navigator.navigateAfterAuthorization(authorizationData)
            }

            override fun onPositionChanged(position: Int) {}
        })
    }
    // The view gets the model, a null second argument and step 1.
    CompanyEnterView(viewModel = model, null, step = 1)
}

@Composable
fun showStudentValuePropScreen(onChoice: (Boolean) -> Unit) {
    // The choice goes to onChoice, and the view's second callback does nothing.
    StudentValuePropsView(onChoice) {}
}

@Composable
fun showDegreeInputScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
    val model = remember {
        // The degree picker starts from the experiences already stored.
        EducationDegreeViewModel(authorizationData.experiences, object : EducationListener {
            override fun onEducationSelected(education: EducationData) {
                authorizationData.educationData = education
                // The crowd group's id is overwritten only when the chosen degree carries a crowd
                // id.
                education.degree?.crowdId?.let { authorizationData.crowdGroup.id = it }
                navigator.navigateAfterAuthorization(authorizationData)
            }
        })
    }
    StudentVerifyDegreeScreen(model, isSubmitting = false)
}

@Composable
fun showTeacherRoleScreen(authorizationData: UserProfile, navigator: OnboardingNavigator) {
    val model = remember {
        EducationViewModel(object : EducationSubmitListener {
            override fun onSubmit(
                maxAge: Int?, minAge: Int?,
                educationRole: com.vallevia.fishbowl.model.EducationRole?, location: String?
            ) {
                // All four answers are stored before the navigator chooses the next step.
                authorizationData.setMaxAge(maxAge)
                authorizationData.setMinAge(minAge)
                authorizationData.setEducationRole(educationRole)
                authorizationData.setLocation(location)
                navigator.navigateAfterAuthorization(authorizationData)
            }
        })
    }
    TeacherVerifyLawView(model, false)
}
