/*
 * Runs an email code screen: construction records a screen event, resendEmail requests a new
 * sign-in email once a reCAPTCHA check passes, and verifyCode submits the entered code and passes
 * the result to the listener. Both requests set the enabled flag to true before submitting and
 * back to false on a response or an error. The email, the session flag and mutableCode come from
 * the base class.
 */
package app.emailverification

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider
import app.base.ConfirmEmailBaseViewModel
import app.dravetra.buildRequest
import app.feed.ChecklistTaskCompletion
import app.support.ReCaptchaManager
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode

class EmailVerificationViewModel(
    email: String,
    sessionFlag: Boolean,
    listener: EmailVerificationListener,
    private val secretKey: String? = null,
    private val codeLength: Int? = null
) : ConfirmEmailBaseViewModel(
    email,
    sessionFlag,
    listener

) {
    init {
        // A six-digit code marks the reactivation flow
        val screenEvent = if (codeLength == 6) {
            AnalyticsEvent.EMAIL_VALIDATION_RV
        } else {
            AnalyticsEvent.EMAIL_VALIDATION
        }
        ScreenEvent
            .factory
            .withPreviousScreen(screenEvent)
            .track()
    }

    override fun resendEmail(context: Context, onResent: (() -> Unit)?) {

        // isSessionFlag picks the V2 sign-in body; otherwise the plain sign-in body is sent.
        val body = if (isSessionFlag)
            EmailLoginBody.createForSignInV2(email)
        else
            EmailLoginBody.createForSignIn(email)

        setEnabled(true)

        //Show the recaptcha first and if success continue, if not notify user

        ReCaptchaManager.showRecaptcha(
            context,
            viewModelScope,
            { key ->
                buildRequest<ServerResponse> {
                    // The reCAPTCHA token is written into the body before the call is built, so
                    // each resend carries the key from the latest check.
                    val call = ApiProvider.getFishbowlAPI().authenticateProvider(body.apply { setSecretKey(key) })
                    submit(call)
                    setOnNext {
                        setEnabled(false)
                    }
                    setOnError { _, backendError ->
                        setEnabled(false)
                        // Only a reCAPTCHA rejection gets a user-facing hint here; other backend
                        // errors only reset the enabled flag.
                        if (backendError == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
                            ReCaptchaManager.showVpnRecaptchaError()
                        }
                    }
                    setOnDone {
                        onResent?.invoke()
                    }

                }

            },
            {
                // This is the reCAPTCHA failure callback: no request is sent, and a generic error
                // is shown instead.
                setEnabled(false)
                setError(
                    ViewModelError(
                        titleId = R.string.oops,
                        messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                    )
                )
            })

    }

    override fun verifyCode(verificationCode: String) {
        // A null or empty secretKey falls back to the two-argument body; otherwise the key is
        // added and the fourth argument is null.
        val body = if (secretKey.isNullOrEmpty())
            ValidateUserRequestBody.createForEmail(email, verificationCode)
        else
            ValidateUserRequestBody.createForEmail(email, verificationCode, secretKey, null)

        setEnabled(true)
        buildRequest<ValidateUserResponse> {
            this.submit(ApiProvider.getFishbowlAPI().validateProvider(body))

            this.setOnNext {
                setEnabled(false)
                // Checklist completion runs only when a current user exists, and completeOnce is
                // called on every successful validation.
                getCurrentUser()?.apply {
                    ChecklistTaskCompletion(ChecklistTask.ACCELERATE_VERIFICATION).completeOnce(displayMode = ChecklistDisplayMode.CHECKLIST_WHEEL)
                }
                if (isSessionFlag) {
                    // In the session flow only existing or deactivated accounts proceed; for
                    // example, isExistingUser false and isDeactivatedUser false shows the
                    // no-account error, and the listener is not called.
                    if (!(it.isExistingUser || it.isDeactivatedUser)) {
                        setError(
                            ViewModelError(
                                titleId = R.string.oops,
                                messageId = R.string.thre_s_no_account_associated_with_that_email
                            )
                        )
                    } else {
                        listener.onCodeValidated(verificationCode, it, body)
                    }
                } else {
                    listener.onCodeValidated(verificationCode, it, body)
                }
            }
            this.setOnError { error, errors ->
                handleError(errors)
                setEnabled(false)
                // Clearing the code empties the input after each failed attempt, and the listener
                // is notified only after that reset.
                mutableCode.value = ""
                listener.onError(error, errors)
                trackVerificationCode()
            }
        }
    }

    private fun trackVerificationCode() {
        // This uses the same codeLength rule as init, so the input error is filed under the same
        // screen event.
        val screenEvent = if (codeLength == 6) {
            AnalyticsEvent.EMAIL_VALIDATION_RV
        } else {
            AnalyticsEvent.EMAIL_VALIDATION
        }
        InputErrorEvent.trackInputError("verification_code", screenEvent)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
