/*
 * Runs a two-step flow for editing a phone number inside a navigation graph: a number input
 * screen, then a verification screen that receives the chosen number as a route argument. The
 * phoneNumber and countryCode states are held at the top level and shared with the input screen,
 * whose listener writes them on submit and clears them when its view model is cleared. Each move
 * between the steps pops the back stack, so going back does not return to the previous step. The
 * activity closes when the user is validated or the input view model is cleared. Errors from the
 * outer view model appear in a dialog that clears them on dismiss.
 */
package app.editmobilenumber

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.vallevia.fishbowl.model.MobileInputFlow
import com.vallevia.fishbowl.model.MobileNumber
import com.vallevia.fishbowl.model.MobileVerification
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.onboarding.AuthorizationHolder
import app.onboarding.mobile.MobileInputListener
import app.onboarding.mobile.MobileInputScreen
import app.onboarding.mobile.MobileInputViewModel
import phoneverification.PhoneVerificationScreen
import phoneverification.PhoneVerificationViewModel
import phoneverification.ValidateUserListener

@Composable
fun EditMobileNumberView(viewModel: EditMobileNumberViewModel) {

    val error = viewModel.error.observeAsState()
    // Dismissing the dialog sets the error back to null, which hides it on the next recomposition
    // because visibility is derived from error.value.
    showErrorDialog(visible = error.value != null, viewModelError = error.value) {
        viewModel.setError(null)
    }
    val navController = rememberNavController()
    val startDestination = MobileNumber.route
    // remember keeps this state across recompositions, so the stored phone is read only once, when
    // the composable first enters the composition; a null phone becomes an empty string.
    val phoneNumber = remember { mutableStateOf(AuthorizationHolder.instance.authorizationData.phone ?: "") }

    val countryCode = remember {
        mutableStateOf(
            AuthorizationHolder.instance.authorizationData.phone ?: ""
        )
    }

    NavHost(navController, startDestination = startDestination) {
        composable(route = MobileNumber.route) {
            showMobileRouter(navController, phoneNumber, countryCode)
        }
        composable(
            route = MobileVerification.route,
            arguments = listOf(navArgument("phoneNumber") {
                type = NavType.StringType
                // A missing argument falls back to the empty string, and the next call also uses
                // the empty string when the arguments bundle is null.
                defaultValue = ""
            }),
        ) {
            showMobileVerificationRouter(viewModel, navController, phoneNumber = it.arguments?.getString("phoneNumber") ?: "")
        }
    }
}

@Composable
private fun showMobileRouter(navController: NavHostController, phoneNumber: MutableState<String>, countryCode: MutableState<String>) {
    val activity = (LocalContext.current as? Activity)
    val mobileInputListener = remember {
        object : MobileInputListener {
            override fun onPhoneNumberAccepted(phoneNumber: String) {
                navController.navigate(route = MobileVerification.navigateForm(phoneNumber)) {
                    // popUpTo(0) pops the back stack before the verification screen opens, so back
                    // does not return to the input screen.
                    popUpTo(0)
                }
            }

            override fun onRequestFailed(throwable: Throwable, errors: FishbowlBackendErrors?) {
                //nothing for now
            }

            /**
             * Resets both shared states before closing the activity, so the top-level values are
             * left empty.
             */
            override fun onViewModelCleared() {
                phoneNumber.value = ""
                countryCode.value = ""
                activity?.finish()
            }

            override fun onNextClicked() {
                // does nothing
            }

            /**
             * A null code or number is stored as an empty string, which keeps both shared states
             * non-null.
             */
            override fun onPhoneNumberSubmitted(code: String?, number: String?) {
                phoneNumber.value = number ?: ""
                countryCode.value = code ?: ""
            }
        }
    }
    // Because it is created inside remember, the view model gets the country code and number as
    // they are when this screen first composes; later changes to the states do not reach it.
    val mobileInputViewModel = remember { MobileInputViewModel(mobileInputListener, countryCode.value, phoneNumber.value ?: "", MobileInputFlow.EDIT_PHONE) }
    MobileInputScreen(viewModel = mobileInputViewModel, flow = MobileInputFlow.EDIT_PHONE)
}

@Composable
private fun showMobileVerificationRouter(viewModel: EditMobileNumberViewModel, navController: NavHostController, phoneNumber:String) {
    val context = LocalContext.current
    // The spinner stays hidden until enabled emits, because false is the initial value.
    val showSpinner = viewModel.enabled.observeAsState(false)
    showSpinner(visible = showSpinner.value)
    val phoneVerificationViewModel =
        remember {
            PhoneVerificationViewModel(phoneNumber, object:
                ValidateUserListener {
                // A successful validation ends the flow by closing the host activity; the safe
                // cast does nothing if the context is not an AppCompatActivity.
                override fun onUserValidated(mobileNumber: String, validateUserResponse: ValidateUserResponse, validateUserRequestBody: ValidateUserRequestBody) {
                    (context as? AppCompatActivity)?.finish()
                }

                override fun onValidationError(throwable: Throwable, errors: FishbowlBackendErrors?) {
                    //nothing for now
                }

                override fun onStart() {
                }

                // Returns to the input screen and again pops the back stack, so verification is
                // not kept behind it.
                override fun onFinish() {
                    navController.navigate(route = MobileNumber.route) {
                        popUpTo(0)
                    }
                }
            }, true, MobileInputFlow.EDIT_PHONE)
        }

    PhoneVerificationScreen(viewModel = phoneVerificationViewModel, MobileInputFlow.EDIT_PHONE)
}
