/*
 * Builds a four-screen recovery flow in Compose Navigation: email entry is the start destination,
 * followed by email code verification, recovery phone entry and phone code verification. Each
 * router watches the shared view model's loading LiveData to drive showSpinner. Each router also
 * creates its screen view model once, inside remember, with a listener whose callbacks either move
 * to another route or finish the hosting activity. The email and phone number travel between
 * screens as string route arguments.
 */
package app.recovery

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.emailverification.EmailVerificationListener
import app.emailverification.EmailVerificationViewModel
import app.emailverification.EmailVerificationCodeView as emailVerificationCodeView
import phoneverification.PhoneVerificationScreen
import phoneverification.PhoneVerificationViewModel
import phoneverification.ValidateUserListener
import app.prefs.Prefs
import app.util.getCurrentUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.MobileNumber
import com.vallevia.fishbowl.model.MobileVerification
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserValidationModel
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner

@Composable
fun RecoveryView(viewModel: EmptyRecoveryViewModel) {
    val navController = rememberNavController()
    // Every navigate call below uses popUpTo(0), the usual way to clear the back stack, so Back
    // never returns to an earlier recovery screen.
    NavHost(navController = navController, startDestination = Email.route) {
        composable(Email.route) {
            EmailRecoveryRouter(viewModel, navController)
        }
        composable(EmailVerification.route, arguments = listOf(
                navArgument("email") {
                    type = NavType.StringType
                    // With the default of "" and the orEmpty call below, the router always gets a
                    // non-null string, even when the route carries no email.
                    defaultValue = ""
                })) {
            EmailVerificationRouter(it.arguments?.getString("email").orEmpty(), viewModel, navController)
        }

        composable(MobileNumber.route) {
            AddRecoveryPhoneRouter(viewModel, navController)
        }
        composable(MobileVerification.route, arguments = listOf(
                navArgument("phoneNumber") {
                    type = NavType.StringType
                    defaultValue = ""
                })) {
            MobileVerificationRouter(viewModel, navController, it.arguments?.getString("phoneNumber").orEmpty())
        }

    }
}

@Composable
private fun AddRecoveryPhoneRouter(viewModel: EmptyRecoveryViewModel, navController: NavController) {
    // Starting from false keeps the spinner hidden until the LiveData first emits a value.
    val loading by viewModel.loading.observeAsState(false)
    showSpinner(loading)
    // Because of remember, the view model and its listener are built only on the first
    // composition, so the listener keeps the navController captured at that time.
    val viewModelState = remember { mutableStateOf(AddRecoveryPhoneViewModel(object : PhoneRecoveryListener {
        override fun onPhoneSent(phone: String) {
            // The entered phone goes into the verification route as the phoneNumber argument.
            navController.navigate(MobileVerification.navigateForm(phone)) {
                popUpTo(0)
            }
        }

        override fun onSkip() {
            navController.navigate(Email.route) { popUpTo(0) }
        }

        // Back only sets the "recovery_not_remind" preference to true and does not navigate.
        override fun onBack() {
            Prefs.putBoolean("recovery_not_remind", true)
        }
    })) }

    AddRecoveryPhoneScreen(viewModelState.value)
}

@Composable
private fun EmailRecoveryRouter(viewModel: EmptyRecoveryViewModel, navController: NavController) {
    val loading by viewModel.loading.observeAsState(false)
    // The owner can be null, so the safe calls in onSkip make the back press a no-op when there is
    // no dispatcher.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current
    showSpinner(loading)
    val viewModelState = remember {
        mutableStateOf(RecoveryEmailViewModel(object : EmailRecoveryListener {
            override fun onEmailSent(email: String, showCodeView: Boolean) {
                navController.navigate(EmailVerification.navigateForm(email)) {
                    popUpTo(0)
                }
            }

            override fun onBack() {
                // Back from email entry leads to phone entry, so the two entry screens form a
                // loop.
                navController.navigate(MobileNumber.route) { popUpTo(0) }
            }

            override fun onSkip() {
                // The preference is written before the system back press is sent, so it is stored
                // even if the back press ends the screen.
                Prefs.putBoolean("recovery_not_remind", true)
                dispatcher?.onBackPressedDispatcher?.onBackPressed()
            }
        }, AnalyticsEvent.RECOVERY_EMAIL))
    }
    AddRecoveryEmailView(viewModel = viewModelState.value)
}

@Composable
private fun EmailVerificationRouter(email: String, viewModel: EmptyRecoveryViewModel, navController: NavController) {
    val currentContext = LocalContext.current
    val loading by viewModel.loading.observeAsState(false)

    showSpinner(loading)
    val viewModelState = remember {
        // This is null when there is no current user or it has no phone; the value is passed as
        // the view model's last argument.
        val currentUser = getCurrentUser()?.phone
        // This is declared before the view model so the listener's error path can call handleError
        // on the same instance. The also call assigns it right after construction, and any earlier
        // access would throw UninitializedPropertyAccessException.
        lateinit var verification: EmailVerificationViewModel
        mutableStateOf(EmailVerificationViewModel(
            email,
            false,
            object : EmailVerificationListener {
                override fun onVerificationDone() {

                }

                override fun onVerificationPending() {
                    // A pending verification sends the user back to email entry.
                    navController.navigate(Email.route) { popUpTo(0) }
                }

                override fun onCodeValidated(
                        verificationCode: String,
                        validateUserResponse: ValidateUserResponse,
                        body: ValidateUserRequestBody,
                ) {
                    // After the code is validated, the email is validated again with the code;
                    // only on success is the stored user replaced and the activity finished, and
                    // a failure is shown as the code screen shows its own.
                    receive<User> {
                        val api = getFishbowlAPI()

                        // The email and the validated code are sent together to addUserEmail.
                        submit(api.addUserEmail(UserValidationModel(email, verificationCode)))
                        setOnNext {
                            // On success, the returned User replaces the current user before the
                            // activity is closed.
                            setCurrentUser(it)
                            (currentContext as? AppCompatActivity)?.finish()
                        }
                        // Only the backend errors are passed on to handleError; the first argument
                        // is ignored.
                        setOnError { _, errors -> verification.handleError(errors) }
                    }
                }

                override fun onError(error: Throwable, errors: FishbowlBackendErrors?) {

                }
            }, currentUser).also { verification = it }) }

    emailVerificationCodeView(viewModelState.value, false)
}

@Composable
private fun MobileVerificationRouter(viewModel: EmptyRecoveryViewModel, navController: NavController, phoneNumber: String) {

    val currentContext = LocalContext.current
    val loading by viewModel.loading.observeAsState(false)

    showSpinner(loading)

    // The last argument, true, goes to PhoneVerificationViewModel's constructor.
    val viewModelState = remember { mutableStateOf(PhoneVerificationViewModel(
            phoneNumber,
            object : ValidateUserListener {
                override fun onUserValidated(
                        verificationCode: String,
                        data: ValidateUserResponse,
                        body: ValidateUserRequestBody,
                ) {
                    (currentContext as? AppCompatActivity)?.finish()
                }

                override fun onValidationError(error: Throwable, errors: FishbowlBackendErrors?) {

                }

                override fun onStart() {

                }

                override fun onFinish() {
                    // When verification ends through onFinish, the user returns to phone entry
                    // with a cleared back stack.
                    navController.navigate(MobileNumber.route) { popUpTo(0) }
                }
            },
            true)) }

    PhoneVerificationScreen(viewModelState.value)
}
