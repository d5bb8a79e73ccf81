/*
 * Callbacks for a sent recovery phone number, for going back, and for skipping.
 */
package app.recovery

interface PhoneRecoveryListener {
    fun onPhoneSent(phoneNumber: String)
    fun onSkip()
    fun onBack()
}
