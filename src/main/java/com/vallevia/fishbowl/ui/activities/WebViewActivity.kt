/*
 * Shows one web link inside an embedded WebView. onCreate reads the link from the launching
 * intent, forces https, titles the screen with the host and passes the cleaned address to
 * loadWebPage. loadWebPage configures the view, may set one session cookie for a matching host,
 * and installs a chrome client. That client calls toggleLockedUserSheet(false) once loading passes
 * 75 and sends page file-picker requests through launchActivityForResult. The picker's answer
 * comes back in onActivityResultReceived, which answers and then drops filePathCallback, and
 * onDestroy wipes the view and the app's cookies.
 */
package com.vallevia.fishbowl.ui.activities

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.action.UrlOpener
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import app.databinding.WebViewActivityBinding
import app.presenters.NoOpPresenter
import app.support.SessionState
import app.support.UrlInterceptClient
import app.util.ensureHttps
import app.util.extractHost

class WebViewActivity : BaseActivity<NoOpPresenter, WebViewActivityBinding>() {

    /**
     * Latches on the first progress report above 75, so toggleLockedUserSheet(false) runs at most
     * once for the activity's life even if the page navigates further.
     */
    private var progressReached = false
    /**
     * Pending picker callback from onShowFileChooser, kept until onActivityResultReceived answers
     * it; null while no picker is open.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Kept as received so the open-in-browser item opens the original extra, not the https-forced
     * and prefix-stripped form.
     */
    private var webLinkUrl: String? = null
    override fun createPresenter(): NoOpPresenter =NoOpPresenter()
    override fun createBinding(): WebViewActivityBinding = WebViewActivityBinding.inflate(layoutInflater)

    private fun applyTitle(title: String) {
        this.setCustomTitle(title, 0f, 20f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webLinkUrl = intent?.getStringExtra("com.vallevia.fishbowl.ui.activities.web_link_url")
        val url = webLinkUrl?.ensureHttps()
        // A missing extra makes url null, so the title is empty and no page is loaded.
        val proposedTitle = url?.extractHost() ?: ""
        applyTitle(proposedTitle)
        url?.let { eventURL ->
            val finalEventUrl = eventURL.replace("https://play.app.goo.gl/?link=","")
            loadWebPage(finalEventUrl)
        }

    }

    override fun onActivityResultReceived(result: ActivityResult) {
        // A cancelled chooser answers the stored callback with null, so the page can ask for
        // another chooser.
        if (result.resultCode == RESULT_OK) {
            // parseResult turns the returned intent data into the Uri array the page expects.
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    result.resultCode,
                    result.data
                )
            )
        } else {
            filePathCallback?.onReceiveValue(null)
        }
        // Cleared after both branches so a later result cannot reach a callback that was already
        // answered.
        filePathCallback = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.web_vewo_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        clearWebViewData()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.open_in_browser) {
            webLinkUrl?.let {
                // Opens the unmodified extra, so any prefix that onCreate stripped is still
                // present here.
                UrlOpener(it).open()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun clearWebViewData() {
        // The local named binding is the WebView itself, looked up by id.
        val binding = findViewById<WebView>(R.id.web_view)
        binding.removeAllViews()
        binding.clearHistory()
        binding.clearMatches()
        binding.clearFormData()
        binding.clearSslPreferences()
        binding.clearAnimation()
        binding.clearFocus()
        binding.clearCache(true)
        // CookieManager is a process-wide singleton, so these calls drop cookies for every WebView
        // in the app, not only this one.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().removeSessionCookies(null)
        CookieManager.getInstance().flush() // writes the cookie changes to persistent storage
        // Loading a blank page last leaves the view empty once the clears are done.
        binding.loadUrl("about:blank")
    }


    private fun isGlassdoorHost(url: String): Boolean {
        // A URL without a parsable host returns false.
        val host = Uri.parse(url).host?.lowercase() ?: return false
        // Matches whole dot-separated labels only: host a.b.c splits to [a, b, c], so it matches
        // when one label equals the target name, and a label that merely contains the name does
        // not match.
        return host.split('.').contains("glassdoor")
    }

    private fun loadWebPage(url: String) {
        // Paired with the false call in onProgressChanged once loading passes 75.
        this.toggleLockedUserSheet(true)
        val binding = findViewById<WebView>(R.id.web_view)
        val webSettings: WebSettings = binding.settings
        webSettings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        // Whatever string the intercept client passes to its callback replaces the host-based
        // title set in onCreate.
        binding.webViewClient = UrlInterceptClient { applyTitle(it) }

        // The cookie is set only when a stored filter exists and the target host matches; its
        // value is that filter under a fixed cookie name.
        if (!SessionState.lastFilter.isNullOrEmpty() && isGlassdoorHost(url)){
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.acceptCookie()
            cookieManager.setCookie(url, "${"indeedCtk="}${SessionState.lastFilter}")
            // Lets this view send third-party cookies as well.
            cookieManager.setAcceptThirdPartyCookies(binding, true)
        }

        binding.webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Triggers on the first report above 75 (for example 76), not at 100.
                    if (!progressReached && newProgress > 75) {
                        this@WebViewActivity.toggleLockedUserSheet(false)
                        progressReached = true
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: WebChromeClient.FileChooserParams
                ): Boolean {
                    // Double check that we don't have any existing callbacks
                    this@WebViewActivity.filePathCallback = null
                    this@WebViewActivity.filePathCallback = filePathCallback
                    val intent = fileChooserParams.createIntent()
                    try {
                        // The chooser's result arrives later in onActivityResultReceived.
                        launchActivityForResult(intent)
                    } catch (e: ActivityNotFoundException) {
                        this@WebViewActivity.filePathCallback = null
                        Toast.makeText(
                            this@WebViewActivity,
                            R.string.cannot_open_file_chooser,
                            Toast.LENGTH_LONG
                        ).show()
                        // False after clearing the field tells WebView that no chooser was shown,
                        // so this callback is never answered from here.
                        return false
                    }
                    // True promises the page that the stored callback will be answered.
                    return true
                }
            }
        binding.loadUrl(url)
    }

    companion object
}
