/*
 * Single-method functional interface, so callers can pass a lambda receiving a URL.
 */
package app.onboarding.gender

fun interface UrlCallback {
    fun handleUrl(url: String)

}
