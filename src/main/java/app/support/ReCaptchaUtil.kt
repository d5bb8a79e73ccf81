package app.support

import android.app.Activity
import android.content.Context
import com.vallevia.fishbowl.FishbowlApplication
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient

class ReCaptchaUtil(private var client: RecaptchaClient?) {

    var tokenCallback: ((String?) -> Unit)? = null
    var errorCallback: ((Throwable?) -> Unit)? = null

    /**
     * Callers that take a token only: a missing token (no context) reaches the error callback.
     */
    @JvmName("takeTokens")
    fun setTokenCallback(callback: (String) -> Unit) {
        tokenCallback = { token -> if (token != null) callback(token) else errorCallback?.invoke(null) }
    }

    @JvmName("takeErrors")
    fun setErrorCallback(callback: (Throwable?) -> Unit) {
        errorCallback = callback
    }

    private suspend fun executeReCaptcha(client: RecaptchaClient) {
        val token = client
            .execute(action = RecaptchaAction.LOGIN)

        token.getOrNull()?.let {
            tokenCallback?.invoke(it)
        }
        token.exceptionOrNull()?.let {
            errorCallback?.invoke(it)
        }
    }

    /**
     * A null context reports a null token instead of an error, so callers must treat null in
     * tokenCallback as failure.
     */
    suspend fun showReCaptcha(context: Context?) {
        if (context == null) {
            tokenCallback?.invoke(null)
        } else {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                // Play Services is missing or outdated, so the error dialog is shown and neither
                // callback fires; the context must be an Activity or the cast throws.
                GoogleApiAvailability.getInstance().q(context as Activity, 1, 2)
            } else {
                client?.let {
                    executeReCaptcha(it)
                } ?: let {
                    // No client yet: get one from the application, run it and keep it
                    FishbowlApplication.launchCatching(
                        FishbowlApplication.applicationScope(),
                        {
                            // The new client is stored even when it is null, so a later call asks
                            // the application again.
                            val newClient = FishbowlApplication.recaptchaClient()
                            newClient?.let {
                                executeReCaptcha(
                                    it
                                )
                            }
                            client = newClient
                        },
                        {
                            // Any failure while creating or running the new client reaches
                            // errorCallback as null, without the cause.
                            errorCallback?.invoke(null)
                        }
                    )
                }
            }
        }
    }
}
