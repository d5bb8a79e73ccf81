/*
 * Callbacks by which email verification reports validated codes, errors and progress to its host.
 */
package app.emailverification

import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

interface EmailVerificationListener {
    /**
     * Receives the entered code as secret, plus the server response and the request body that was
     * sent.
     */
    fun onCodeValidated(
        secret: String,
        response: ValidateUserResponse,
        body: ValidateUserRequestBody
    )

    fun onError(error: Throwable, backendError: FishbowlBackendErrors?)

    fun onVerificationPending()

    fun onVerificationDone()
}
