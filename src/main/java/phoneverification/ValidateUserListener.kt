/*
 * Callbacks around a user validation request: start and finish calls, success with the stage id,
 * the response and the request body sent, and failure with the throwable and optional parsed
 * backend errors.
 */
package phoneverification

import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

interface ValidateUserListener {

    fun onUserValidated(
        stageId: String,
        response: ValidateUserResponse,
        requestBody: ValidateUserRequestBody
    )

    fun onValidationError(throwable: Throwable, fishbowlBackendErrors: FishbowlBackendErrors?)

    fun onStart()

    fun onFinish()
}
