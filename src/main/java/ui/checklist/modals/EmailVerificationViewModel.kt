/*
 * Holds the email typed into a modal, checks it, and on submit runs a reCAPTCHA check, sends a
 * sign-in request and then opens the company-change screen with that email. setEmail stores the
 * value, clears the error flag and recomputes validity, and signInWithEmail reads the stored
 * value, so setEmail must be called before submitting. setEnabled(true) marks the start of the
 * captcha and network work, and each shown callback sets it back to false.
 */
package ui.checklist.modals

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.support.DomainUtil
import app.support.ReCaptchaManager
import app.util.isEmailAddress
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity

class EmailVerificationViewModel : StatusViewModel() {
    /**
     * True only when the email passes both the format check and the domain check; it starts false,
     * so an empty field counts as invalid.
     */
    private var emailValid = MutableLiveData(false)
    private var emailValidState: LiveData<Boolean> = emailValid
    private val emailError: MutableLiveData<Boolean> = MutableLiveData()
    private val emailErrorState: LiveData<Boolean> = emailError

    /**
     * Stays empty until setEmail is called.
     */
    private var email = ""

    private fun launchChangeCompanyActivity(email: String) {
        // The bundle carries a flag set to true, the email and a flow value of 3 for the target
        // activity.
        Navigator.getInstance().startActivity6(
            ChangeCompanyViaEmailActivity::class.java,
            Bundle().apply {
                putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_open_company_bowl", true)
                putSerializable("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_email", email)
                putSerializable("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.flow", 3)
            }
        )
    }

    private fun validateEmail(){
        // Because && short-circuits, a string that fails isEmailAddress gives false without
        // reaching the domain validator.
        emailValid.value = email.isEmailAddress() && DomainUtil.EmailValidator.isValid(email)
    }

    fun setEmail(email: String){
        this.email = email
        // Each edit clears any earlier error, so a past failure is not shown while the user types.
        setEmailError(false)
        validateEmail()
    }

    fun getEmailErrorState() = emailErrorState

    fun signInWithEmail(onSuccess: () -> Unit) {
        // Only the format is checked here, not the domain; a malformed email skips the captcha and
        // the request and just raises the error flag.
        if (email.isEmailAddress()) {
            setEnabled(true)

            ReCaptchaManager.showRecaptcha(
                Navigator.getInstance().context,
                viewModelScope,
                onCaptchaSuccess = { token: String? ->
                    val emailLoginBody = EmailLoginBody.createForSignIn(email, token)
                    buildRequest<ServerResponse> {
                        submit(
                            ApiProvider.getFishbowlAPI().authenticateProvider(emailLoginBody)
                        )

                        // onSuccess runs before the activity is launched.
                        onNext {
                            setEnabled(false)
                            onSuccess()
                            launchChangeCompanyActivity(email)
                        }

                        onError { _, errors ->
                            setEnabled(false)
                            // A backend reCAPTCHA error shows the VPN message instead of marking
                            // the email as wrong; any other error sets the email error flag.
                            if(errors == FishbowlBackendErrors.RE_CAPTCHA_ERROR)
                                ReCaptchaManager.showVpnRecaptchaError()
                            else setEmailError(true)
                        }
                    }
                }, onCaptchaFailure = {
                    setEnabled(false)
                    setError(
                        ViewModelError(
                            null,
                            R.string.oops,
                            null,
                            R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to,
                            null
                        )
                    )
                }
            )
        } else {
            setEmailError(true)
        }

    }

    fun setEmailError(isError: Boolean) {
        // LiveData's value setter must be called on the main thread.
        this.emailError.value = isError
    }
}
