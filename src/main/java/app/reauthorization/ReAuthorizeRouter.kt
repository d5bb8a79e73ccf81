/*
 * Runs a Compose navigation flow that takes a returning user through the profile steps the
 * presenter still reports as missing. ReAuthorizeActivityView remembers one OnboardingPresenter, a
 * UserProfile draft built from the passed User, and a start route from getNextRoute(). It then
 * maps each route to a private router composable. Each router remembers a view model whose
 * listener writes the user's answer into the shared draft. Six of the seven routers then send an
 * UpdateProfileBody through presenter.updateProfile and move on in its callback; the company
 * router moves on directly. navigateToStartRoute asks the presenter for the next route each time,
 * and the Introduction route ends the flow with saveProfileAndFinish.
 */
package app.reauthorization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.vallevia.fishbowl.model.BirthdayViewScreen
import com.vallevia.fishbowl.model.CompanyInputScreen
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.DegreeInputScreen
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.EducationRole
import com.vallevia.fishbowl.model.GenderScreenRouter
import com.vallevia.fishbowl.model.Introduction
import com.vallevia.fishbowl.model.LinkedInAccount
import com.vallevia.fishbowl.model.SchoolLevelEnum
import com.vallevia.fishbowl.model.SchoolTypeEnum
import com.vallevia.fishbowl.model.TeacherRoleScreen
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserNameScreen
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.authorization.createUser.UserProfileData
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.onboarding.birthday.BirthdayView
import app.onboarding.birthday.BirthdayViewModel
import app.onboarding.birthday.DateListener
import app.feed.listener.CompanyEnterView
import app.feed.listener.CompanyInputViewModel
import app.feed.listener.ItemSelectionListener
import app.industry2.DivisionScreen as IndustryPickerScreen
import app.industry2.IndustryPickerViewModel
import app.industry2.IndustrySelectionListener
import app.json.adapters.AppDate
import app.profile.UserProfile
import app.onboarding.gender.GenderViewModel
import app.onboarding.gender.UrlCallback
import app.onboarding.gender.renderGenderView
import app.onboarding.enteryourname.NameInputScreen
import app.onboarding.enteryourname.NameInputViewModel
import app.onboarding.enteryourname.NameValidationListener
import education.EducationDegreeViewModel
import education.EducationListener
import education.StudentVerifyDegreeScreen
import education2.EducationSubmitListener
import education2.EducationViewModel
import education2.TeacherVerifyLawView
import app.reauthorization.OnboardingPresenter
import app.reauthorization.OnboardingScreen
import app.util.getCurrentUser

/**
 * Company step: stores the picked company name on the draft and advances without sending a profile
 * update of its own.
 */
@Composable
private fun CompanyInputScreenRouter(
    onboardingScreen: OnboardingScreen,
    linkedInEmail: String,
    companyName: String,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    // Until the LiveData emits, the spinner stays hidden because of the false initial value.
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    // remember has no keys, so the view model captures linkedInEmail, companyName and the draft's
    // crowd id from the first composition of this destination; later parameter changes do not
    // rebuild it.
    val model = remember {
        mutableStateOf(
            CompanyInputViewModel(
                linkedInEmail,
                companyName,
                authorizationData.crowdGroup.id,
                object : ItemSelectionListener {
                    override fun onItemSelected(company: String) {
                        // Builds the nested Company/CompanyName wrapper the draft's company field
                        // expects, then replaces whatever company the draft held.
                        val linkedInCompany = LinkedInAccount.Company()
                        // This local companyName shadows the function parameter of the same name
                        // inside the listener.
                        val companyName = LinkedInAccount.CompanyName()
                        companyName.companyName = company
                        linkedInCompany.companyName = companyName
                        authorizationData.company = linkedInCompany
                        navigateToStartRoute(navController, onboardingPresenter)
                    }

                    // Position changes from the view are ignored; only a final selection affects
                    // the draft.
                    override fun onPositionChanged(position: Int) {}
                }
            )
        )
    }
    CompanyEnterView(viewModel = model.value, null, step = 2)
}

/**
 * Degree step: stores the chosen education data, may reassign the draft's crowd id, and sends the
 * education to the server before advancing.
 */
@Composable
private fun DegreeInputScreenRouter(
    onboardingScreen: OnboardingScreen,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    NavBarColorUtil()
    val model = remember {
        mutableStateOf(
            EducationDegreeViewModel(
                authorizationData.experiences,
                object : EducationListener {
                    override fun onEducationSelected(data: EducationData) {
                        authorizationData.educationData = data
                        // The value is read back through the draft so that university is set on
                        // what the draft now returns; nothing is filled when it is null.
                        val educationData = authorizationData.educationData
                        if (educationData != null) {
                            // getCurrentUser() can return null, in which case university is set to
                            // null rather than left unchanged.
                            val user = getCurrentUser()
                            educationData.university = user?.companyName
                        }
                        val degree = data.degree
                        // The crowd id is overwritten only when both the degree and its crowdId
                        // are non-null; otherwise the draft keeps its earlier crowdGroup id.
                        if (degree != null) {
                            val degreeCrowdId = degree.crowdId
                            degreeCrowdId?.let { authorizationData.crowdGroup.id = it }
                        }
                        // The body is built after the university assignment, so it carries the
                        // draft's educationData as modified above.
                        val updateProfileBody =
                            UpdateProfileBody.create().setEducation(authorizationData.educationData)
                        val callback: (User) -> Unit = {
                            navigateToStartRoute(navController, onboardingPresenter)
                        }
                        // Navigation waits for the presenter to invoke the callback with a User;
                        // until then the screen stays on this step.
                        onboardingPresenter.updateProfile(updateProfileBody, callback)
                    }
                }
            )
        )
    }
    // isSubmitting is fixed at false; progress is shown only by the spinner driven from
    // onboardingScreen.loading.
    StudentVerifyDegreeScreen(model.value, isSubmitting = false)
}

/**
 * Gender step: records the chosen string on the draft, sends it with setGender, and advances once
 * the update callback fires.
 */
@Composable
private fun GenderScreenRouter(
    onboardingScreen: OnboardingScreen,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    val model = remember {
        mutableStateOf(
            GenderViewModel(
                object : UrlCallback {
                    override fun handleUrl(gender: String) {
                        // The same string goes into the draft through setDisplayName and into the
                        // request through setGender.
                        authorizationData.setDisplayName(gender)
                        val updateProfileBody =
                            UpdateProfileBody.create().setGender(gender)
                        val onboardingCallback: (User) -> Unit = {
                            navigateToStartRoute(navController, onboardingPresenter)
                        }
                        onboardingPresenter.updateProfile(
                            updateProfileBody,
                            onboardingCallback
                        )
                    }
                }
            )
        )
    }
    // The second argument is passed as an empty string.
    renderGenderView(viewModel = model.value, "")
}

/**
 * Entry composable that owns the navigation controller, presenter, draft and start route for the
 * whole flow; shouldFinishOnSave is applied to the presenter once, when it is first created.
 */
@Composable
fun ReAuthorizeActivityView(
    viewModel: OnboardingScreen,
    shouldFinishOnSave: Boolean,
    authData: User?
) {
    val navController: NavHostController = rememberNavController()
    // Remembered so recompositions keep one presenter; every router receives this same instance,
    // so its state decides every later getNextRoute().
    val onboardingPresenter = remember {
        val presenter = OnboardingPresenter()
        presenter.setFinishOnSave(shouldFinishOnSave)
        mutableStateOf(presenter)
    }
    // The draft is built once from authData; later changes to the authData argument do not rebuild
    // it.
    val authorizationData = remember { mutableStateOf(onboardingPresenter.value.buildDraft(authData)) }
    // Computed once, so the NavHost start destination does not change after the first composition;
    // later moves go through navigateToStartRoute.
    val startRoute: MutableState<String> = remember { mutableStateOf(onboardingPresenter.value.getNextRoute())}
    NavHost(navController = navController, startDestination = startRoute.value) {
        // Terminal route: it shows no UI and only triggers the presenter's save-and-finish.
        composable(Introduction.route) {
            // Keyed on Unit, so the effect runs once when this destination enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                onboardingPresenter.value.saveProfileAndFinish()
            }
        }
        // Argument defaults are read from the draft when the graph is built; a navigation that
        // supplies no value receives these defaults.
        composable(route = CompanyInputScreen.route, arguments = listOf(
            navArgument("email") {
                type = NavType.StringType
                defaultValue = authorizationData.value.firstName ?: ""
            }, navArgument("type") {
                type = NavType.StringType
                // When the draft's nickname is null the type defaults to "professional".
                defaultValue = authorizationData.value.nickname ?: "professional"
            })
        ) { navBackStackEntry ->
            val email = navBackStackEntry.arguments?.getString("email") ?: ""
            val type = navBackStackEntry.arguments?.getString("type") ?: "professional"
            // The "type" argument is passed into the router's companyName slot.
            CompanyInputScreenRouter(
                viewModel,
                email,
                type,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
        composable(route = DivisionScreen.route) {
            SelectIndustryScreenRouter(
                viewModel,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
        // Name-step defaults come from the draft's knownData, and the "email" default comes from
        // the draft's firstName.
        composable(route = UserNameScreen.route, arguments = listOf(
            navArgument("first_name") {
                type = NavType.StringType
                defaultValue = authorizationData.value.knownData?.firstName ?: ""
            }, navArgument("last_name") {
                type = NavType.StringType
                defaultValue = authorizationData.value.knownData?.lastName ?: ""
            }, navArgument("email") {
                type = NavType.StringType
                defaultValue = authorizationData.value.firstName ?: ""
            })
        ) { navBackStackEntry ->
            val firstName =
                navBackStackEntry.arguments?.getString("first_name")
                    ?: authorizationData.value.knownData.firstName ?: ""
            val lastName =
                navBackStackEntry.arguments?.getString("last_name")
                    ?: authorizationData.value.knownData.lastName ?: ""
            val email = navBackStackEntry.arguments?.getString("email") ?: authorizationData.value.firstName ?: ""
            UserNameScreenRouter(
                viewModel,
                firstName,
                lastName,
                email,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
        composable(route = TeacherRoleScreen.route) {
            TeacherRoleScreenRouter(
                viewModel,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
        composable(route = BirthdayViewScreen.route) {
            BirthdayScreenRouter(
                viewModel,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
        // The name here refers to the imported route holder that shares its name with the private
        // composable in this file.
        composable(route = GenderScreenRouter.route) {
            GenderScreenRouter(
                viewModel,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
        composable(route = DegreeInputScreen.route) {
            DegreeInputScreenRouter(
                viewModel,
                onboardingPresenter.value,
                authorizationData.value,
                navController
            )
        }
    }
}

/**
 * Birthday step: keeps the chosen date on the draft's session field and sends it with setBirthday
 * before advancing.
 */
@Composable
private fun BirthdayScreenRouter(
    onboardingScreen: OnboardingScreen,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    val model = remember {
        mutableStateOf(BirthdayViewModel(object : DateListener {
            override fun onDateChanged(date: AppDate) {
                authorizationData.session = date
                val updateProfileBody = UpdateProfileBody.create().setBirthday(date)
                val callback: (User) -> Unit = {
                    navigateToStartRoute(navController, onboardingPresenter)
                }
                onboardingPresenter.updateProfile(updateProfileBody, callback)
            }

        }))
    }
    // The title is passed as an empty string.
    BirthdayView(viewModel = model.value, title = "")
}

/**
 * Industry step: lets the user pick crowds, copies the first one and a division into the draft,
 * and sends the crowd id and industries before advancing.
 */
@Composable
private fun SelectIndustryScreenRouter(
    onboardingScreen: OnboardingScreen,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    NavBarColorUtil()
    val model = remember {
        // The preselected id is the draft's crowdGroup id, falling back to knownData.crowdId; it
        // may still be null when both are missing.
        var id = authorizationData.crowdGroup?.id
        if (id == null) {
            id = authorizationData.knownData?.crowdId
        }
        val industrySelectionListener = object : IndustrySelectionListener {
            override fun onCrowdsSelected(selectedCrowd: List<CrowdGroup>) {
                // Loading is switched on here and switched off only inside the update callback
                // below.
                onboardingScreen.setLoading(true)
                authorizationData.isSuspended = false
                authorizationData.crowdGroups = selectedCrowd
                // The listener needs a non-empty list; selectedCrowd[0] throws on an empty one.
                authorizationData.crowdGroup = selectedCrowd[0]
                // If the first crowd has no selected division, the first division is used instead.
                // A null divisions list leaves division null, and an empty non-null list throws.
                var division: CrowdGroup.Division? = authorizationData.crowdGroup.selectedDivision
                if (division == null) {
                    division = authorizationData.crowdGroup.divisions?.get(0)
                }
                authorizationData.division = division
                // addIndustries derives the crowdId and industries fields from the whole
                // selection, not only the first crowd.
                val industriesData = UserProfileData.addIndustries(selectedCrowd)
                val industryUpdateBody = UpdateProfileBody.create()
                    .setCrowdId(industriesData.crowdId)
                    .setIndustries(industriesData.industries)
                // In this callback the spinner is cleared, then the current user's industry-change
                // prompt flag, then analytics are recorded, and navigation runs last.
                val callback: (User) -> Unit = {
                    onboardingScreen.setLoading(false)
                    getCurrentUser()?.setNeedIndustryChangePrompt(false)
                    AnalyticsManager.getInstance().analyticsTracker.trackIndustriesSelected(selectedCrowd)
                    navigateToStartRoute(navController, onboardingPresenter)
                }
                onboardingPresenter.updateProfile(industryUpdateBody, callback)
            }
        }
        // The view model is built once, with the id resolved above and the listener that writes
        // into the shared draft.
        mutableStateOf(IndustryPickerViewModel(id, null, industrySelectionListener, true, false))
    }
    IndustryPickerScreen(viewModel = model.value, isLoading = false)
}

/**
 * Teacher step: stores age bounds, role and location on the draft and sends them as teacher data
 * before advancing.
 */
@Composable
private fun TeacherRoleScreenRouter(
    onboardingScreen: OnboardingScreen,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    val model = remember {
        mutableStateOf(
            EducationViewModel(object : EducationSubmitListener {
                override fun onSubmit(
                    maxAge: Int?, minAge: Int?,
                    educationRole: EducationRole?, location: String?
                ) {
                    authorizationData.setMaxAge(maxAge)
                    authorizationData.setMinAge(minAge)
                    authorizationData.setEducationRole(educationRole)
                    authorizationData.setLocation(location)
                    // Values are read back from the draft after the setters run. SchoolLevelEnum
                    // is derived from minAge, SchoolTypeEnum from maxAge, and either age may be
                    // null when the view submits none.
                    val updateProfile = UpdateProfileBody.create().setTeacherData(
                        authorizationData.educationRole, SchoolLevelEnum.get(authorizationData.minAge),
                        SchoolTypeEnum.get(authorizationData.maxAge), authorizationData.location
                    )
                    val callback: (User) -> Unit = {
                        navigateToStartRoute(navController, onboardingPresenter)
                    }
                    onboardingPresenter.updateProfile(updateProfile, callback)
                }
            })
        )
    }
    // The second argument is passed as false.
    TeacherVerifyLawView(model.value, false)
}

/**
 * Name step: prefilled from the route arguments, it writes the validated names into the draft and
 * sends them with setUserName.
 */
@Composable
private fun UserNameScreenRouter(
    onboardingScreen: OnboardingScreen,
    firstName: String,
    lastName: String,
    email: String,
    onboardingPresenter: OnboardingPresenter,
    authorizationData: UserProfile,
    navController: NavHostController
) {
    val loading by onboardingScreen.loading.observeAsState(false)
    showSpinner(visible = loading)
    NavBarColorUtil()
    val model = remember {
        mutableStateOf(
            NameInputViewModel(
                firstName, lastName, email, object : NameValidationListener {
                    override fun onNameValidated(userProperties: ValidateUserPropertiesBody) {
                        // The validated first name is stored in the draft's bio and the last name
                        // in its headline. setUserName then reads those two fields.
                        authorizationData.bio = userProperties.firstName
                        authorizationData.headline = userProperties.lastName
                        val data =
                            UpdateProfileBody.create().setUserName(authorizationData.bio, authorizationData.headline)
                        val callback: (User) -> Unit = {
                            navigateToStartRoute(navController, onboardingPresenter)
                        }
                        onboardingPresenter.updateProfile(data, callback)
                    }
                }
            )
        )
    }
    // The second argument is passed as null.
    NameInputScreen(viewModel = model.value, null)
}

/**
 * Shared by every router to leave a finished step: the target is recomputed from the presenter's
 * current state, not from a fixed order. For example, if getNextRoute() returns the birthday route
 * after gender is saved, the stack then holds only that entry, so Back does not return to a step
 * that is already answered.
 */
private fun navigateToStartRoute(navController: NavHostController, onboardingPresenter: OnboardingPresenter) {
    // Clear the whole back stack before showing the next step
    navController.navigate(onboardingPresenter.getNextRoute()) {
        popUpTo(0)
    }
}
