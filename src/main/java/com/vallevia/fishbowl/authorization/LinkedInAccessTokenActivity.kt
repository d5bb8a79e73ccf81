package com.vallevia.fishbowl.authorization

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import butterknife.ButterKnife
import com.vallevia.fishbowl.R

/**
 * Stand-in for LinkedIn sign-in, whose servers can't be had here: instead of LinkedIn's
 * authorization page the web view shows a plain form where the user names the LinkedIn account (its
 * e-mail); the form redirects back with the code "linkedin:<email>" and the "client_state_key"
 * state, and the code is handed on as the "linkedin_access_key" extra for the backend to check. It
 * signs no one in by itself; a closed page, or a redirect with another state, gives RESULT_CANCELED.
 */
class LinkedInAccessTokenActivity : Activity() {

    @JvmField
    var webView: WebView? = null

    @JvmField
    var progressBarLayout: RelativeLayout? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.linkedin_auth_activity)
        ButterKnife.bind(this)
        setResult(RESULT_CANCELED)
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleRedirect(request.url)

            override fun onPageFinished(view: WebView, url: String) {
                progressBarLayout?.visibility = View.GONE
            }
        }
        sentState = intent.getStringExtra("client_state_key") ?: ""
        webView?.loadDataWithBaseURL(null, signInPage(sentState), "text/html", "utf-8", null)
    }

    private fun signInPage(state: String) = """
        <form action="$REDIRECT" onsubmit="location.href='$REDIRECT?state=' + encodeURIComponent('$state')
            + '&code=' + encodeURIComponent('linkedin:' + this.email.value); return false;">
        <input name="email" type="email" placeholder="LinkedIn account e-mail"/> <input type="submit" value="Continue"/>
        </form>""".trimIndent()

    private var sentState = ""

    /** Only a redirect that echoes the state this screen sent hands its code on, as the Facebook flow checks. */
    private fun handleRedirect(uri: Uri): Boolean {
        val code = uri.getQueryParameter("code") ?: return false
        if (sentState.isNotEmpty() && uri.getQueryParameter("state") == sentState) {
            setResult(RESULT_OK, Intent().putExtra("linkedin_access_key", code))
        }
        finish()
        return true
    }

    companion object {
        private const val REDIRECT = "fishbowl://linkedin-auth"
    }
}
