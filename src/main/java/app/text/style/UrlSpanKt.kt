/*
 * Turns a Compose URL annotation into an Android URLSpan for the same url.
 */
package app.text.style

import android.text.style.URLSpan
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.UrlAnnotation

@OptIn(ExperimentalTextApi::class)
internal fun UrlAnnotation.toUrlSpan() = URLSpan(url)
