package app.text.style

import android.text.style.URLSpan
import app.text.ViewUtils

/**
 * The span carries the url of this value unchanged.
 */
internal fun ViewUtils.toUrlSpan() = URLSpan(url)
