/*
 * Reports page loads to the callback only when the host differs from the previous page's host, so
 * a null host and navigation within one site stay silent.
 */
package app.support

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.extractHost

class UrlInterceptClient(
    private val onUrlChanged: ((String) -> Unit)?
) : WebViewClient() {

    private var lastUrl: String? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val host = url?.extractHost()
        if (host != null && host != lastUrl) {
            lastUrl = host
            onUrlChanged?.invoke(host)
        }
    }
}
