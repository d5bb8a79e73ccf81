/*
 * Runs a browser login in a Custom Tab and returns the authorization code to the caller. onCreate
 * fills the login URL with the client id, redirect URL and the launch intent's state, and opens it
 * only on a fresh start. The redirect arrives through onNewIntent, which parses the query and
 * finishes with RESULT_OK only when a code is present and the state matches; otherwise it cancels.
 * onResume cancels when the user comes back without a redirect, using two flags that are saved
 * across recreation.
 */
package com.vallevia.fishbowl.authorization

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import androidx.browser.customtabs.CustomTabsIntent
import com.vallevia.fishbowl.model.FacebookAuthProperties
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.tracking.events.ScreenEvent
import support.facebookAuthProperties

class FacebookAccessTokenActivity : Activity() {

    private val authProperties: FacebookAuthProperties = facebookAuthProperties()
    private val clientId: String = authProperties.clientId
    private val redirectUrl: String = authProperties.redirectUrl
    private val fbLoginDialogUrl: String = authProperties.fbLoginDialogUrl

    private var firstLaunch = true
    private var proceedingResponse = false
    /**
     * Empty when the launch intent carries no state; then no redirect can match and every response
     * cancels.
     */
    private var sentState = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { firstLaunch = it.getBoolean("EXTRA_IS_FIRST_LAUNCH") }
        savedInstanceState?.let { proceedingResponse = it.getBoolean("EXTRA_IS_PROCEEDING_RESPONSE") }
        ScreenEvent.forScreen(screen = AnalyticsEvent.FACEBOOK_CONNECT).send()

        // Read again from the launch intent on every creation, so it needs no saved-state entry.
        val stateParam = intent.getStringExtra("facebook_state_key") ?: ""
        sentState = stateParam
        // Skipped after recreation so that a second tab is not opened.
        if (savedInstanceState == null) openLoginDialog(state = stateParam)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // onNewIntent runs before onResume, so this flag stops onResume from cancelling while the
        // redirect is handled.
        proceedingResponse = true
        handleRedirect(url = intent?.data?.toString() ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Coming back without a redirect means the login page was closed by the user
        if (!firstLaunch && !proceedingResponse) { cancel() }
        // The first onResume comes right after onCreate, before the tab is shown, so it must not
        // cancel.
        firstLaunch = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("EXTRA_IS_FIRST_LAUNCH", firstLaunch)
        outState.putBoolean("EXTRA_IS_PROCEEDING_RESPONSE", proceedingResponse)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean("EXTRA_IS_FIRST_LAUNCH", firstLaunch)
        outState.putBoolean("EXTRA_IS_PROCEEDING_RESPONSE", proceedingResponse)
    }

    private fun openLoginDialog(state: String) {
        val dialogUrl = String.format(fbLoginDialogUrl, clientId, redirectUrl, state)
        val uri = Uri.parse(dialogUrl)
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(this, uri)
    }

    private fun handleRedirect(url: String) {
        val response = parseParams(url = url)
        val code = response["code"] ?: ""
        val state = response["state"] ?: ""
        if (code.isNotEmpty() && state.isNotEmpty() && matchesSentState(state)) { finishWithResult(code, state) }
        else cancel()
    }

    private fun matchesSentState(state: String): Boolean {
        return sentState.isNotEmpty() && (state == sentState || Uri.decode(state) == sentState)
    }

    // Reads the key=value pairs of the query part, ignoring any fragment
    private fun parseParams(url: String): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // For "a?code=A&state=B#f" the fragment is dropped and the text after the first '?' yields
        // "code=A" and "state=B"; a URL with no '?' gives an empty map.
        val params = url.split("#")[0].split("?").getOrNull(1)?.split('&').orEmpty()
        params.forEach {
            if (it.contains("=")) {
                val keyValue = it.split("=")
                // Only the text between the first and second '=' is kept as the value, and a
                // repeated key keeps its last value.
                result[keyValue[0]] = keyValue[1]
            }
        }
        return result
    }

    private fun finishWithResult(code: String, state: String) {
        val intent = Intent()
        intent.putExtra("facebook_code_key", code)
        intent.putExtra("facebook_state_key", state)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object
}
