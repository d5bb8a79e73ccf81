package app.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in through Play services: the intent that opens Google's account picker, asking for
 * a server auth code for the given web client id, and the auth code read back from its result.
 */
object GoogleSignInHelper {

    @JvmStatic
    fun getSignInIntent(context: Context, clientId: String?): Intent {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(clientId ?: "")
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(context, options).signInIntent
    }

    /**
     * The server auth code the signed-in account carries, or null when the sign-in was cancelled
     * or failed.
     */
    @JvmStatic
    fun processResult(data: Intent?): String? =
        try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)?.serverAuthCode
        } catch (e: ApiException) {
            null
        }
}
