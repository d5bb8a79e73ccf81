/*
 * Declares the callbacks that the mobile-number input view model uses to report navigation,
 * submission results, failed requests and its own cleanup.
 */
package app.onboarding.mobile

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

interface MobileInputListener {
    fun onNextClicked()
    fun onPhoneNumberAccepted(phoneNumber: String)
    fun onViewModelCleared()
    fun onPhoneNumberSubmitted(countryCode: String?, phoneNumber: String?)
    fun onRequestFailed(e: Throwable, errors: FishbowlBackendErrors?)

}
