// Stand-in for Google Sign-In (Google Play services' account chooser and server auth codes), which
// can't be had here: no Google account or Play services exist on this host. The sign-in intent opens
// GoogleAccountActivity, a plain page where the user names the Google account (its e-mail); the
// result hands on "google:<email>" as the server auth code, for the server to check. It signs no one
// in by itself.
package app.auth

import android.content.Context
import android.content.Intent

object GoogleSignInHelper {

    /** The result extra that carries the auth code. */
    const val EXTRA_AUTH_CODE = "google_auth_code"

    /** The extra that carries the web client id the auth code is asked for. */
    const val EXTRA_CLIENT_ID = "google_client_id"

    @JvmStatic
    fun getSignInIntent(context: Context, clientId: String?): Intent =
        Intent(context, GoogleAccountActivity::class.java).putExtra(EXTRA_CLIENT_ID, clientId)

    /**
     * The auth code of the account chosen, or null when the sign-in was cancelled.
     */
    @JvmStatic
    fun processResult(data: Intent?): String? = data?.getStringExtra(EXTRA_AUTH_CODE)
}
