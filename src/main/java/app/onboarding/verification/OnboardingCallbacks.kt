/*
 * Declares the events an onboarding flow reports to its host: register and sign-in results per
 * email, completion, dismissal, errors, validation results, navigation, SSO and social-provider
 * tokens. Implementers react to each event; the interface fixes no call order.
 */
package app.onboarding.verification

import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

interface OnboardingCallbacks {
    fun onRegister(email: String, isError: Boolean)
    fun onSignIn(email: String, isError: Boolean)
    fun onComplete()
    /**
     * backendErrors is nullable, so implementers must handle an error carrying only the Throwable.
     */
    fun onError(e: Throwable, backendErrors: FishbowlBackendErrors?)
    fun onDismiss()
    fun onValidated(
        result: ValidateUserRequestBody,
        response: ValidateUserResponse,
        flag: Boolean
    )
    fun onNavigate(path: String, isExpert: Boolean)
    fun onSsoLogin(value: String, isSuccess: Boolean)

    /**
     * The token a social provider handed over after its sign-in, with the marketing opt-out flag.
     */
    fun onGoogleToken(token: String, flag: Boolean)
    /**
     * Same shape as the Google callback, for LinkedIn and Facebook.
     */
    fun onLinkedInToken(token: String, flag: Boolean)
    fun onFacebookToken(token: String, flag: Boolean)
}
