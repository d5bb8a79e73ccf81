/*
 * Holds the selected country code and the digits-only phone number for a mobile-number entry
 * screen, and sends them for validation after a reCAPTCHA check. The screen updates the two
 * LiveData values through the setters. showRecaptcha then obtains a token, and sendMobileNumber
 * attaches it to a request built from the current dial code and digits. Results come back through
 * the listener and setError, and setEnabled is true while a request is in flight.
 */
package app.onboarding.mobile

import android.content.Context
import com.vallevia.fishbowl.model.ServerResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.support.ReCaptchaManager
import app.support.ReCaptchaUtil
import app.support.VpnErrorDialogHelper
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.MobileInputFlow
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.MobileNumberBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import countrycode.CountryCode
import countrycode.CountryCodes
import kotlinx.coroutines.launch

/**
 * phoneNumber is used only to guess the country code, while cachedMobileNumber seeds the editable
 * number.
 */
class MobileInputViewModel(
    val listener: MobileInputListener,
    phoneNumber: String? = null,
    cachedMobileNumber: String,
    private val flow: MobileInputFlow = MobileInputFlow.ONBOARDING
) : StatusViewModel() {

    private val countryCodeSource = MutableLiveData<CountryCode>(CountryCodes.getDefault())
    val countryCode: LiveData<CountryCode> = countryCodeSource

    private val phoneNumberSource = MutableLiveData<String>(cachedMobileNumber)
    val phoneNumber: LiveData<String> = phoneNumberSource

    init {
        ScreenEvent.forScreen(
            AnalyticsEvent.PHONE_NUMBER_VALIDATION
        ).track()
        // A null, empty or blank number keeps the default country code; otherwise the untrimmed
        // value is looked up to replace it.
        if (!phoneNumber?.trim().isNullOrEmpty()) {
            countryCodeSource.value = CountryCodes().lookup(phoneNumber)
        }

    }

    fun onNextClicked() {
        listener.onNextClicked()
    }

    fun setCountryCode(countryCode: CountryCode) {
        this.countryCodeSource.value = countryCode

    }

    /**
     * Every non-digit is removed, so "(555) 123-4567" is stored as "5551234567".
     */
    fun setPhoneNumber(phoneNumber: String) {
        // keep digits only
        this.phoneNumberSource.value = phoneNumber.replace(Regex("[^\\d]"), "")
    }


    fun showRecaptcha(context: Context) {
        viewModelScope.launch {
            // No reCAPTCHA is shown while the selected country has no code.
            if (countryCodeSource.value?.code != null) {
                val util = ReCaptchaUtil(null)
                // Each token received starts a new validation request.
                util.setTokenCallback {
                    sendMobileNumber(it)
                }
                util.setErrorCallback {
                        setError(
                            ViewModelError(
                                titleId = R.string.oops,
                                messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                            )
                        )
                    }
                util.showReCaptcha(context)
            }
        }
    }

    private fun sendMobileNumber(recaptchaToken: String) {
        // The number is sent as the dial code followed by the stored digits, so dial code "+1" and
        // "5551234567" give "+15551234567".
        val mobileNumberBody =
            MobileNumberBody("${countryCodeSource.value?.dialCode}${phoneNumberSource.value}").apply {
                secretKey = recaptchaToken
                // Only the ONBOARDING flow limits delivery to existing users; any other flow sends
                // false.
                isDeliveryForExistingUsersOnly = flow == MobileInputFlow.ONBOARDING
            }

        // This is set back to false in each of onNext, onError and onDone.
        setEnabled(true)
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().sendValidationMessage(mobileNumberBody))
            // The country code and raw digits are reported first, then the combined number that
            // was actually sent.
            onNext = {
                setEnabled(false)
                listener.onPhoneNumberSubmitted(
                    countryCodeSource.value?.code,
                    phoneNumberSource.value
                )
                listener.onPhoneNumberAccepted(mobileNumberBody.phoneNumber)
            }
            // The VPN and reCAPTCHA codes show their own dialogs without setting an error, and the
            // listener is told about every failure whatever the code.
            onError = { error, code ->
                setEnabled(false)
                when (code) {
                    FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR ->
                        VpnErrorDialogHelper.showVpnErrorDialog()
                    FishbowlBackendErrors.RE_CAPTCHA_ERROR ->
                        ReCaptchaManager.showVpnRecaptchaError()
                    FishbowlBackendErrors.INCORRECT_PHONE_NUMBER -> setError(
                        ViewModelError(
                            titleId = R.string.oops,
                            messageId = R.string.please_enter_a_valid_phone_number
                        )
                    )
                    else -> setError(
                        ViewModelError(
                            titleId = R.string.oops,
                            messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                        )
                    )
                }
                listener.onRequestFailed(error,code)
            }
            onDone = {
                setEnabled(false)
            }
        }
    }

    /**
     * The base class's cleanup is forwarded to the listener through onViewModelCleared.
     */
    override fun onCleanup() {
        listener.onViewModelCleared()
    }
}
