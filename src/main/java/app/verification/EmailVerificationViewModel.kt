/*
 * Checks an emailed code by adding the address to the user's account, and optionally makes that
 * address primary. On success it passes the code to the listener. On failure it hands the errors
 * to the base class, clears the entered code and tracks an input error.
 */
package app.verification

import android.content.Context
import app.api.ApiProvider
import app.base.ConfirmEmailBaseViewModel
import app.dravetra.buildRequest
import app.emailverification.EmailVerificationListener
import app.tracking.events.InputErrorEvent
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserValidationModel
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class EmailVerificationViewModel(
    email: String,
    navigateToDraveTra: Boolean,
    listener: EmailVerificationListener,
    private val primary: Boolean,
    private val analyticsScreens: AnalyticsEvent
) : ConfirmEmailBaseViewModel(email, navigateToDraveTra, listener) {

    /**
     * Second step for a primary address. It sends the address with no code; the code is kept only
     * so validateCode can report it from the done callback.
     */
    private fun setPrimaryEmail(email: String, code: String) {
        val userValidationModel = UserValidationModel(
            email,
            null
        )
        // The current user is updated from each emitted user. The listener is called from the done
        // callback, not from onNext.
        buildRequest<User> { val request = this
            request.submit(ApiProvider.getFishbowlAPI().setPrimaryEmail(userValidationModel))
            request.setOnNext { user ->
                setCurrentUser(user)
            }
            request.setOnDone {
                setButtonEnabled(false)
                validateCode(code)
            }
            request.setOnError { _, _ ->
                setButtonEnabled(false)
            }
        }
    }

    /**
     * Gives the listener a new, empty ValidateUserResponse and an email request body holding the
     * address and code.
     */
    private fun validateCode(code: String) {
        val response = ValidateUserResponse()
        val bowlSource = ValidateUserRequestBody.createForEmail(email, code)
        listener.onCodeValidated(
            code,
            response,
            bowlSource
        )
    }

    private fun trackVerificationCode() {
        InputErrorEvent.trackInputError("verification_code", analyticsScreens)
    }

    /**
     * Resending does nothing here, and the callback is never called.
     */
    override fun resendEmail(context: Context, callback: (() -> Unit)?) {}

    /**
     * The button state is set to true before the request, and each path below sets it back to
     * false.
     */
    override fun verifyCode(code: String) {
        setButtonEnabled(true)
        buildRequest<User> { val request = this
            val observable = ApiProvider.getFishbowlAPI()
                .addUserEmail(UserValidationModel(email, code))
            request.submit(observable)
            // For a primary address the current user is not set here; setPrimaryEmail sets it from
            // its own response.
            request.setOnNext { user ->
                if (primary) {
                    // This uses the entered email, the address that was just verified.
                    setPrimaryEmail(
                        email,
                        code
                    )
                } else {
                    setCurrentUser(user)
                    setButtonEnabled(false)
                    validateCode(code)
                }
            }
            // Clears the entered code and tracks the failure under the verification_code field for
            // this screen.
            request.setOnError { _, errors ->
                handleError(errors)
                setButtonEnabled(false)
                mutableCode.value = ""
                trackVerificationCode()
            }
        }
    }
}
