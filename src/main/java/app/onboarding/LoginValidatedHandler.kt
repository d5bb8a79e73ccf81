/*
 * Callback for a login response that runs the view model's login again with the context, request
 * body and flag captured at construction.
 */
package app.onboarding

import android.content.Context
import com.vallevia.fishbowl.model.network.LoginUserResponse
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody

internal class LoginValidatedHandler(
    private val viewModel: RegistrationViewModel,
    private val context: Context,
    private val body: ValidateUserRequestBody,
    private val flag: Boolean
) : (LoginUserResponse?) -> Unit {
    override fun invoke(response: LoginUserResponse?) { onLoginResponse(response) }
    /**
     * The response value is never read, so every call, including one with a null response, leads
     * to loginWithBody.
     */
    fun onLoginResponse(response: LoginUserResponse?) {
        viewModel.loginWithBody(context, body, flag)
    }
}
