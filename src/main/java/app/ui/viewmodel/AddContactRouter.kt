/*
 * Runs a two-screen Compose navigation flow: one screen collects an email and the next checks a
 * verification code for it. addContactRouter owns the NavController, a UserProfile and a cached
 * email state, and passes them to the email screen. When an email is sent, that screen writes it
 * into the profile and the cache, then navigates to the verification route with the email and the
 * isActive flag. The verification screen reads those arguments back and builds its view model. A
 * validated code finishes the activity through Navigator, while a pending verification goes back.
 */
package app.ui.viewmodel

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.emailverification.EmailVerificationListener
import app.verification.EmailVerificationViewModel
import app.emailverification.EmailVerificationCodeView as emailVerificationCodeView
import app.navigation.Navigator
import app.prefs.Prefs
import app.profile.UserProfile
import app.recovery.AddRecoveryEmailView
import app.recovery.EmailRecoveryListener
import app.recovery.RecoveryEmailViewModel
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil

@Composable
fun addContactEmailRouter(
        authorizationData: UserProfile,
        navController: NavController,
        cachedEmail: MutableState<String?>
) {
    NavBarColorUtil()
    val onBackPressedOwner = LocalOnBackPressedDispatcherOwner.current
    // remember keeps one RecoveryEmailViewModel across recompositions, so the listener keeps the
    // onBackPressedOwner, authorizationData, navController and cachedEmail from the first
    // composition.
    val state =
            remember {
                mutableStateOf(
                        RecoveryEmailViewModel(
                                object : EmailRecoveryListener {
                                    override fun onBack() {}

                                    override fun onSkip() {
                                        // The recovery_not_remind flag is written before going
                                        // back, so it is stored even when no dispatcher owner
                                        // exists and the back press does nothing.
                                        Prefs.putBoolean("recovery_not_remind", true)
                                        onBackPressedOwner?.onBackPressedDispatcher?.onBackPressed()
                                    }

                                    override fun onEmailSent(email: String, backendRetryMode: Boolean) {
                                        // The submitted email is kept in firstName, and the
                                        // verification route's email default argument is read from
                                        // this same field.
                                        authorizationData.firstName = email
                                        cachedEmail.value = email
                                        // navigateForm builds the route from the email and
                                        // isActive, and the verification destination reads them
                                        // back as "email" and "is_existing_user".
                                        navController.navigate(
                                                EmailVerification.navigateForm(email, authorizationData.isActive())
                                        )
                                    }
                                },
                                AnalyticsEvent.RECOVERY_EMAIL
                        )
                )
            }
    val data by state
    AddRecoveryEmailView(data, true, false)
}

@Composable
fun addContactRouter(viewModel: ContactViewModel) {
    val navController = rememberNavController()

    // One UserProfile is kept for the router's lifetime, and the email listener mutates it
    // directly, so those changes alone do not trigger recomposition.
    val authorizationData by remember { mutableStateOf(UserProfile()) }
    // The cache starts from whatever firstName holds when this router is first composed.
    val cachedEmail = remember { mutableStateOf(authorizationData.firstName) }

    NavHost(
            navController = navController,
            startDestination = Email.route,
    ) {
        composable(Email.route) {
            addContactEmailRouter(authorizationData, navController, cachedEmail)
        }
        composable(
                EmailVerification.route,
                arguments =
                        listOf(
                                navArgument("email") {
                                    type = NavType.StringType
                                    // The default is taken from firstName when the graph is built,
                                    // and a null firstName becomes an empty string.
                                    defaultValue = authorizationData.firstName.orEmpty()
                                },
                                navArgument("is_existing_user") {
                                    type = NavType.BoolType
                                    defaultValue = authorizationData.isActive()
                                }
                        )
        ) { backStackEntry: NavBackStackEntry ->
            val email = backStackEntry.arguments?.getString("email").orEmpty()
            // A missing arguments bundle or key falls back to false, so the user is then treated
            // as new.
            val isExistingUser = backStackEntry.arguments?.getBoolean("is_existing_user", false) ?: false
            // enabled2 is read on each composition, but the verification model is remembered, so
            // only its first value reaches that model.
            addContactVerificationRouter(email, isExistingUser, viewModel.enabled2)
        }
    }
}

@Composable
fun addContactVerificationRouter(email: String, isExistingUser: Boolean, isEnabled: Boolean) {
    val onBackPressedOwner = LocalOnBackPressedDispatcherOwner.current
    // remember has no keys, so email, isExistingUser and isEnabled are captured once, and later
    // different arguments to the same instance do not rebuild the model.
    val state =
            remember {
                mutableStateOf(
                        EmailVerificationViewModel(
                                email.trim(),
                                isExistingUser,
                                object : EmailVerificationListener {
                                    override fun onCodeValidated(
                                            verificationCode: String,
                                            validateUserResponse: ValidateUserResponse,
                                            body: ValidateUserRequestBody
                                    ) {
                                        // A validated code ends the hosting activity instead of
                                        // navigating inside this NavHost.
                                        Navigator.getInstance().finishActivity()
                                    }

                                    override fun onError(
                                            error: Throwable,
                                            errors: FishbowlBackendErrors?
                                    ) {
                                    }

                                    override fun onVerificationPending() {
                                        // A pending verification goes back, which normally returns
                                        // to the email entry destination.
                                        onBackPressedOwner?.onBackPressedDispatcher?.onBackPressed()
                                    }

                                    override fun onVerificationDone() {}
                                },
                                isEnabled,
                                AnalyticsEvent.RECOVERY_EMAIL_VALIDATION
                        )
                )
            }

    val data by state
    // The view gets the same isExistingUser flag that was passed to the model.
    emailVerificationCodeView(data, isExistingUser)
}
