/*
 * Callback contract through which the sign-in presenters report navigation, confirmed emails,
 * validated social users and failures to their host. In the shown presenters, onBackPressed
 * follows auth success, onEmailConfirmed follows a successful email sign-in, and onUserValidated
 * follows a successful provider validation. onLoginError is called on every request failure,
 * before the presenter updates its own error state.
 */
package login.email

import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

interface LoginListener {

    fun onBackPressed()

    fun onProviderLogin(provider: String)

    fun onEmailConfirmed(email: String)

    fun onLoginError(e: Throwable, error: FishbowlBackendErrors?)

    fun onCancel()

    fun onContinue()

    fun onProviderChanged(provider: String)

    fun onEmailChanged(email: String)

    fun onUserValidated(body: ValidateUserRequestBody?, response: ValidateUserResponse?)
}
