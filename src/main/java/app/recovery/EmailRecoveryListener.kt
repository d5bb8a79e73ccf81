/*
 * Callbacks for a sent recovery email, for going back, and for skipping.
 */
package app.recovery

interface EmailRecoveryListener {
    fun onEmailSent(email: String, emailVerified: Boolean)
    fun onBack()
    fun onSkip()
}
