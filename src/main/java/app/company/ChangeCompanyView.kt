/*
 * Runs a Compose navigation flow that collects a verified email, a company name and, for some
 * flows, an industry, then hands the result to CompanyVerifyViewModel.changeCompany. One
 * remembered UpdateCompanyBody.Data is shared by every screen, and each screen fills in its own
 * part: the email screen sets the email, verification sets the code, the company screen sets the
 * company, and the industry picker sets the crowd, division and industries. Control goes from
 * Email to EmailVerification, then to CompanyInputScreen or DivisionScreen, and the type argument
 * decides where the flow ends. View-model errors show a dialog, and dismissing it clears both the
 * error and the loading3 flag.
 */
package app.company

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.emailverification.EmailVerificationListener
import app.emailverification.EmailVerificationViewModel
import app.emailverification.EmailVerificationCodeView as emailVerificationCodeView
import app.feed.listener.CompanyEnterView
import app.feed.listener.CompanyInputViewModel
import app.feed.listener.ItemSelectionListener
import app.industry2.DivisionScreen as IndustryPickerScreen
import app.industry2.IndustryPickerViewModel
import app.industry2.IndustrySelectionListener
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanyInputScreen
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.IndustryRequestModel
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.UpdateCompanyBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import login.email.EmailSignInPresenter
import login.email.LoginListener
import login.email.EmailExistingUserScreen

/**
 * The email parameter seeds the shared data. A null email becomes an empty string, which makes the
 * flow start on the email screen.
 */
@Composable
fun ChangeCompanyView(viewModel: CompanyVerifyViewModel, type: Int, email: String?) {
    val error = viewModel.error.observeAsState()
    // The dialog is visible while the error is non-null. Its dismiss handler resets loading3 to
    // false so that a later true value changes the LaunchedEffect key again.
    showErrorDialog(readViewModelError(error) != null, readViewModelError(error)) {
        viewModel.setLoading3(false)
        viewModel.setError(null)
    }

    val navController = rememberNavController()

    // remember keeps one Data instance for the life of this composition. The screens below change
    // its fields in place, and this MutableState's value is never reassigned.
    val updateCompanyBody = remember {
        mutableStateOf(
            UpdateCompanyBody.Data().also {
                it.email = email ?: ""
            }
        )
    }


    // If there is no current user, the user type falls back to "professional" and the crowd id
    // passed to the company screen becomes an empty string.
    val currentUser = getCurrentUser()
    val currentUserType = if (currentUser?.isStudent() == true) "students" else "professional"
    // This value is computed only once. UpdateEmail uses it as the presenter's prefilled email,
    // sets it when an email is confirmed and empties it on cancel.
    val lastEmail = remember{
        mutableStateOf(getCompanyData(updateCompanyBody).email)
    }

    // Without a known email (or for type 6) the flow starts by asking for one
    var startDestination = if (readCompanyDataState(updateCompanyBody).email.isNullOrEmpty() || type == 6) Email.route else EmailVerification.route

    // When isLoading3 becomes true, the flow navigates once to the email screen and sets the
    // error. The error dialog's dismiss handler clears the loading flag.
    val isLoading3 = readIsLoading(viewModel.loading3.observeAsState(false))
    // The effect is keyed on the flag, so it restarts only when the value changes. Only a
    // false-to-true change navigates and posts the error.
    LaunchedEffect(isLoading3) {
        if(isLoading3){
            // This navigation has no popUpTo, unlike navigateTo, so the screen that was showing
            // stays on the back stack beneath Email.
            navController.navigate(Email.route)
            viewModel.setError(ViewModelError(titleId = R.string.oops, messageId = R.string.some_error_occurred_please_try_again_later))
        }
    }

    NavHost(navController = navController, startDestination = startDestination) {
        composable(Email.route){
            UpdateEmail(
                navController,
                getCompanyData(updateCompanyBody),
                viewModel,
                lastEmail,
                type
            )
        }
        composable(
            EmailVerification.route,
            arguments = listOf(
                navArgument("email") {
                    this.type = NavType.StringType
                    // The default is the shared email at the time the graph is built. An email
                    // argument supplied through EmailVerification.navigateForm takes precedence
                    // over it.
                    defaultValue = getCompanyData(updateCompanyBody).email
                }
            )
        ){
            // The screen still receives a non-null email if the argument is missing.
            val email = it.arguments?.getString("email")?: ""
            EmailVerificationRouter(
                email,
                getCompanyData(updateCompanyBody),
                navController,
                type,
                viewModel
            )
        }

        composable(
            CompanyInputScreen.route,
            arguments = listOf(
                navArgument("email") {
                    this.type = NavType.StringType
                    defaultValue = getCompanyData(updateCompanyBody).email ?: ""
                }
            )
        ){
            // The argument is read first, and the shared data's email is used only when the
            // argument is absent.
            val email = it.arguments?.getString("email")?: getCompanyData(updateCompanyBody).email

            CompanyInputScreenRouter(
                navController,
                email,
                currentUserType,
                type,
                currentUser?.crowdId ?: "",
                getCompanyData(updateCompanyBody),
                viewModel
            )
        }

        composable(
            route = DivisionScreen.route
        ){
            // The industry picker is the last step for any type other than 3 or 6. It submits the
            // change itself once crowds are chosen.
            SelectIndustryScreenRouter(
                getCompanyData(updateCompanyBody),
                viewModel
            )
        }
    }
}

@Composable
private fun SelectIndustryScreenRouter(
    data: UpdateCompanyBody.Data,
    viewModel: CompanyVerifyViewModel
){
    NavBarColorUtil()
    // The spinner follows viewModel.enabled while changeCompany is running.
    showSpinner(readIndustryLoading(viewModel.enabled.observeAsState(false)))
    // The listener captures data and viewModel from the first composition of this destination,
    // because remember builds the picker only once.
    val industryPickerViewModel = remember {
        mutableStateOf(
            IndustryPickerViewModel(
                "",
                "",
                object : IndustrySelectionListener {
                    override fun onCrowdsSelected(selectedCrowd: List<CrowdGroup>) {
                        // The first crowd is the main one, the others with divisions become extra industries
                        val crowd = selectedCrowd[0]
                        // Example: given [A(divisions x), B(divisions y, z), C(no divisions)],
                        // industries become [(B.id, y)], crowdId becomes A.id, and division
                        // becomes A's selected division or else x. Entries that share A's id are
                        // also dropped.
                        val categories =
                            selectedCrowd.filter { it.id != crowd.id && !it.divisions.isNullOrEmpty() }

                        data.industries = categories.map { IndustryRequestModel(it.id, it.divisions[0].name) }

                        data.crowdId = crowd.id
                        data.division = crowd.selectedDivision?.name ?: crowd.divisions[0].name

                        // The full selection is passed along with the filled data.
                        viewModel.changeCompany(data, selectedCrowd)
                    }
                }
            )
        )
    }
    IndustryPickerScreen(readIndustryState(industryPickerViewModel))
}

@Composable
private fun CompanyInputScreenRouter(
    navController: NavHostController,
    email: String,
    userType: String,
    type: Int,
    crowdId: String,
    data: UpdateCompanyBody.Data,
    viewModel: CompanyVerifyViewModel
){
    showSpinner(readCompanyLoading(viewModel.enabled.observeAsState(false)))

    // The company view model is built once, with the email, user type and crowd id that were
    // current at the first composition.
    val companyInputViewModel = remember {
        mutableStateOf(
            CompanyInputViewModel(
                email,
                userType,
                crowdId,
                object: ItemSelectionListener {
                    override fun onItemSelected(company: String) {
                        // The chosen company name is stored before branching, so both the
                        // immediate submit and the later industry step can see it.
                        data.company = UpdateCompanyBody.CompanyParams(company,"")
                        // Example: type 3 submits at once with analyticsTracking false, type 6
                        // submits with it true, and any other type goes on to the industry picker.
                        if(type == 3 || type == 6){
                            viewModel.changeCompany(data, analyticsTracking = type == 6)
                        }
                        else{
                            navigateTo(navController, DivisionScreen.route)
                        }
                    }

                    // Position changes are ignored in this flow.
                    override fun onPositionChanged(title: Int) {
                    }
                },
                type
            )
        )
    }

    CompanyEnterView(
        viewModel = readCompanyInputState(companyInputViewModel),
        null,
        null,
        2
    )
}

@Composable
private fun EmailVerificationRouter(
    email: String,
    data: UpdateCompanyBody.Data,
    navController: NavHostController,
    type: Int,
    viewModel: CompanyVerifyViewModel
){
    showSpinner(readVerificationLoading(viewModel.enabled.observeAsState(false)))
    // The verification view model keeps the email it first received for as long as this
    // destination is composed.
    val emailVerificationViewModel = remember {
        mutableStateOf(
            EmailVerificationViewModel(
                email = email,
                sessionFlag = false,
                listener = object : EmailVerificationListener{
                    override fun onCodeValidated(
                        code: String,
                        response: ValidateUserResponse,
                        request: ValidateUserRequestBody
                    ) {
                        // The code is stored before any branch, so changeCompany or the later
                        // screens send it with the data.
                        data.validationCode = code

                        // An empty or null company name leads to company input. That call passes a
                        // fixed "professional" user type and an empty crowd id, not the current
                        // user's values.
                        if(response.companyName.isNullOrEmpty()){
                            navigateTo(navController, CompanyInputScreen.navigateForm(email, "professional", ""))
                        }
                        else if(type == 3 || type == 6){
                            viewModel.changeCompany(data, analyticsTracking = type == 6)
                        }
                        else{
                            navigateTo(navController, DivisionScreen.route)
                        }
                    }

                    override fun onError(throwable: Throwable, backendErrors: FishbowlBackendErrors?) {
                    }

                    // Pending verification sends the user back to the email screen and clears the
                    // back stack.
                    override fun onVerificationPending() {
                        navigateTo(navController, Email.route)
                    }

                    override fun onVerificationDone() {
                    }
                }
            )
        )
    }
    emailVerificationCodeView(viewModel = readVerificationState(emailVerificationViewModel), false)
}

@Composable
private fun UpdateEmail(
    navController: NavHostController,
    data: UpdateCompanyBody.Data,
    viewModel: CompanyVerifyViewModel,
    lastEmail: MutableState<String?>,
    type: Int
){
    // If the context is not an Activity, this is null and the finish calls below do nothing.
    val context = LocalContext.current as? Activity
    val emailViewModel = remember {
        mutableStateOf(
            EmailSignInPresenter(
                type,
                object : LoginListener{
                    // The confirmed email is written to the shared data and to lastEmail before
                    // moving to verification. This way the verification route's default and a
                    // later re-entry into the email screen both see it.
                    override fun onEmailConfirmed(email: String) {

                        data.email = email
                        lastEmail.value = email

                        navigateTo(navController, EmailVerification.navigateForm(email, true))
                    }

                    override fun onLoginError(throwable: Throwable, backendErrors: FishbowlBackendErrors?) {
                    }

                    // Cancel empties the remembered email and then closes the hosting activity.
                    override fun onCancel() {
                        lastEmail.value = ""
                        context?.finish()
                    }

                    override fun onBackPressed() {

                    }

                    // The three token callbacks each call verifyWithEmail with a different
                    // channel: onProviderLogin uses FACEBOOK, onEmailChanged uses LINKEDIN, and
                    // onProviderChanged uses GOOGLE.
                    override fun onProviderLogin(token: String) {
                        viewModel.verifyWithEmail(token, RegistrationChannel.FACEBOOK)
                    }

                    override fun onEmailChanged(token: String) {
                        viewModel.verifyWithEmail(token, RegistrationChannel.LINKEDIN)
                    }

                    override fun onContinue() {
                        context?.finish()
                    }

                    override fun onProviderChanged(token: String) {
                        viewModel.verifyWithEmail(token, RegistrationChannel.GOOGLE)
                    }

                    override fun onUserValidated(request: ValidateUserRequestBody?, registerUserResponse: ValidateUserResponse?) {

                    }
                },
                lastEmail.value ?: ""
            )
        )
    }
    // The presenter is built with the type and also receives it as screenNumber.
    EmailExistingUserScreen(viewModel = readEmailState(emailViewModel), screenNumber = type)
}

/**
 * Each read helper only returns .value. Calling one during composition still subscribes the
 * calling composable, so a change recomposes it.
 */
private fun readViewModelError(g2: State<ViewModelError?>): ViewModelError? {
    return g2.value
}

private fun readIsLoading(g2: State<Boolean>): Boolean {
    return g2.value
}

private fun readCompanyDataState(u0: MutableState<UpdateCompanyBody.Data>): UpdateCompanyBody.Data {
    return u0.value
}

private fun readIndustryLoading(g2: State<Boolean>): Boolean {
    return g2.value
}

private fun readIndustryState(u0: MutableState<IndustryPickerViewModel>): IndustryPickerViewModel {
    return u0.value
}

private fun readCompanyLoading(g2: State<Boolean>): Boolean {
    return g2.value
}

private fun readCompanyInputState(u0: MutableState<CompanyInputViewModel>): CompanyInputViewModel {
    return u0.value
}

private fun readVerificationState(u0: MutableState<EmailVerificationViewModel>): EmailVerificationViewModel {
    return u0.value
}

private fun readVerificationLoading(g2: State<Boolean>): Boolean {
    return g2.value
}

private fun readEmailState(u0: MutableState<EmailSignInPresenter>): EmailSignInPresenter {
    return u0.value
}

/**
 * This returns the single shared Data instance, so every caller sees and changes the same object.
 */
private fun getCompanyData(companyData: MutableState<UpdateCompanyBody.Data>): UpdateCompanyBody.Data {
    return companyData.value
}

// Navigates and clears the whole back stack
private fun navigateTo(navController: NavHostController, route: String){
    // Every forward step in the flow goes through here. The LaunchedEffect's navigation to Email
    // is the only call that keeps the previous screen.
    navController.navigate(route){
        popUpTo(0)
    }
}
