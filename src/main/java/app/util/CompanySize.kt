package app.util

import android.content.Context

/**
 * Hands a non-empty company size to [onSize] with [context]; a missing or empty size shows nothing.
 */
fun String?.formatCompanySize(context: Context, onSize: (String, Context) -> Unit) {
    this?.takeIf { it.isNotEmpty() }?.let { onSize(it, context) }
}
