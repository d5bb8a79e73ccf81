/*
 * Callback that receives the confirmed address and the marketing opt-in choice.
 */
package app.onboarding.confirmemail

interface EmailConfirmListener {
    fun onEmailConfirmed(email: String?, subscribedToFishbowl: Boolean)
}
