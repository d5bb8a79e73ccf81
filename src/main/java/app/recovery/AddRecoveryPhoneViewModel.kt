/*
 * Drives the add-recovery-phone screen. It keeps the typed digits and the chosen country code in
 * LiveData, runs a reCAPTCHA check, and uses the resulting token to post the full number to the
 * backend's validation-message endpoint. The steps must come in that order, because the request
 * only starts from the reCAPTCHA token callback. On success the sent number goes to the
 * PhoneRecoveryListener. On failure it sets an error and the error flag, or it opens the VPN
 * dialog.
 */
package app.recovery

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.support.ReCaptchaUtil
import app.support.VpnErrorDialogHelper
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.MobileNumberBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import countrycode.CountryCode
import countrycode.CountryCodes
import kotlinx.coroutines.launch

class AddRecoveryPhoneViewModel(
    private val listener: PhoneRecoveryListener
) : StatusViewModel() {

    /**
     * Holds digits only, because every change goes through onPhoneNumberChanged, and it starts as
     * an empty string.
     */
    private val phoneNumberInput = MutableLiveData("")
    val phoneNumberLiveData: LiveData<String> = phoneNumberInput

    private val loadingInput = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loadingInput

    /**
     * Starts at CountryCodes.getDefault(); its dialCode becomes the prefix of the number sent to
     * the backend.
     */
    private val countryCodeInput = MutableLiveData(CountryCodes.getDefault())
    val countryCodeLiveData: LiveData<CountryCode> = countryCodeInput

    fun onPhoneNumberChanged(number: String) {
        // Strips every non-digit, so "(555) 123-4567" is stored as "5551234567"; spaces, dashes
        // and a leading plus are all dropped.
        val cleaned = number.replace(Regex("[^\\d]"), "")
        phoneNumberInput.value = cleaned
    }

    fun onBack() = listener.onBack()

    fun onSkip() = listener.onSkip()

    fun setCountryCode(code: CountryCode) {
        countryCodeInput.value = code
    }

    fun setErrorVisible(loading: Boolean) {
        loadingInput.value = loading
    }

    fun showRecaptcha(context: Context) {
        // Without a code, no reCAPTCHA is shown and nothing is sent; this check reads code, while
        // the request body later reads dialCode.
        val dialCode = countryCodeInput.value?.code
        if (dialCode == null) return
        // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            ReCaptchaUtil(null).apply {
                // A token is the only path into requestMobileCode, so no code is requested until
                // reCAPTCHA succeeds.
                setTokenCallback { requestMobileCode(it) }
                setErrorCallback {
                    setErrorVisible(true)
                    setError(
                        ViewModelError(
                            titleId = R.string.oops,
                            messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                        )
                    )
                }
            }.showReCaptcha(context)
        }
    }

    private fun buildMobileBody(secret: String): MobileNumberBody {
        val dial = countryCodeInput.value?.dialCode
        // Dial code and digits are joined with no separator, so "+44" and "7700900123" give
        // "+447700900123".
        return MobileNumberBody("$dial${phoneNumberInput.value}")
            .apply {
                secretKey = secret
                // Asks the backend to deliver the code whether or not the number belongs to an
                // existing user.
                isDeliveryForExistingUsersOnly = false
            }
    }

    private fun requestMobileCode(token: String) {
        val body = buildMobileBody(token)
        setLoading(true)
        // The builder wires the API call to success, error and retry callbacks, and each one
        // switches loading off so the spinner does not stay up.
        receive<ServerResponse> {
            submit(getFishbowlAPI().sendValidationMessage(body))
            setOnNext {
                setLoading(false)
                // Reports the joined number from the body rather than the raw input, so the next
                // step sees the same string the backend got.
                listener.onPhoneSent(body.phoneNumber)
            }
            setOnError { _, error ->
                setLoading(false)
                // The screen's hint shows the error while this flag is set; a VPN block has its own dialog.
                setErrorVisible(error != FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR)
                // Only INCORRECT_PHONE_NUMBER gets a number-specific message; every other non-VPN
                // failure reuses the reCAPTCHA message.
                when (error) {
                    FishbowlBackendErrors.INCORRECT_PHONE_NUMBER -> setError(
                        ViewModelError(
                            titleId = R.string.oops,
                            messageId = R.string.please_enter_a_valid_phone_number
                        )
                    )

                    FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR ->
                        VpnErrorDialogHelper.showVpnErrorDialog()

                    else -> setError(
                        ViewModelError(
                            titleId = R.string.oops,
                            messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                        )
                    )
                }
            }
            setRetryTrigger { setLoading(false) }
        }
    }
}
