/*
 * Drives SMS phone verification: a reCAPTCHA token triggers sending a code to phoneNumber, and the
 * entered code is checked before the account's phone is updated or the account's existence is
 * checked, depending on isEditingNumber. Results reach the screen through LiveData fields, and the
 * caller through ValidateUserListener. A 30-second countdown runs as WorkManager unique work named
 * by tag, and observeTimer mirrors its progress into timerSeconds. The usual order is
 * startRecaptcha, which leads to sendMobileNumber, then onVerificationCodeEntered, which leads to
 * verifyMobileCode and then submitVerificationCode or checkUserExists.
 */
package phoneverification

import android.content.Context
import com.vallevia.fishbowl.model.network.authorization.MobileNumberVerificationResponse
import com.vallevia.fishbowl.model.ServerResponse
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.ApiProvider
import app.base.StatusViewModel
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.MobileInputFlow
import com.vallevia.fishbowl.model.PhoneValidateBody
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.authorization.MobileNumberBody
import com.vallevia.fishbowl.model.network.authorization.VerificationBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.utility.work_managers.AsyncTimerUtil
import app.support.ReCaptchaUtil
import app.support.AndroidUtils.getSyncStatus
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.dravetra.buildRequest
import app.session.SessionState
import app.tracking.events.ScreenEvent
import app.util.phoneToCountry
import app.util.setCurrentUser

/**
 * isEditingNumber picks the request made after a valid code, and flow decides whether the code is
 * delivered only to existing users.
 */
class PhoneVerificationViewModel(
    val phoneNumber: String,
    private val listener: ValidateUserListener,
    private val isEditingNumber: Boolean = false,
    private val flow: MobileInputFlow = MobileInputFlow.ONBOARDING
) : StatusViewModel() {

    private val verificationCodeMutable = MutableLiveData<String>()
    val verificationCode: LiveData<String> = verificationCodeMutable

    private val invalidCodeMutable = MutableLiveData<Boolean>()
    val invalidCode: LiveData<Boolean> = invalidCodeMutable

    private val phoneErrorMutable = MutableLiveData<Boolean>(false)
    val phoneError: LiveData<Boolean> = phoneErrorMutable

    /**
     * Starts at "30" to match the worker's 30L input and the default progress read in
     * observeTimer, so the screen shows 30 before the worker reports anything.
     */
    private val timerSecondsMutable = MutableLiveData<String>("30")
    val timerSeconds: LiveData<String> = timerSecondsMutable

    private val countdownMutable = MutableLiveData<Int>(0)
    private val countdown: LiveData<Int> = countdownMutable

    private val resendEnabledMutable = MutableLiveData<Boolean>(false)
    val resendEnabled: LiveData<Boolean> = resendEnabledMutable

    /**
     * One string serves as the unique work name, the worker's tag input and the session token.
     */
    private val tag = "com.vallevia.fishbowl.ui.activities.onboarding.fragments.PhoneVerificationViewModel"

    /**
     * Built once per view model and enqueued under KEEP, so repeated observeTimer calls do not
     * replace a pending timer.
     */
    private val timerWorkRequest: OneTimeWorkRequest

    init {
        // The session start is reset only when a different token was current, so creating this
        // view model again for the same screen keeps the existing sessionStart.
        if (tag != SessionState.sessionToken) {
            SessionState.sessionToken = tag
            SessionState.resetSessionStart()
        }
        ScreenEvent.forScreen(AnalyticsEvent.PHONE_NUMBER_VALIDATION).track()

        //Create a worker that updates the timer.
        timerWorkRequest = OneTimeWorkRequest.Builder(AsyncTimerUtil::class.java)
            .setInputData(
                Data.Builder()
                    .putLong("com.vallevia.fishbowl.utility.work_managers.time", 30L)
                    .putString("com.vallevia.fishbowl.utility.work_managers.tag", tag)
                    .build()
            )
            .build()
    }

    fun contactSupport() {
        Navigator.getInstance().sendEmailWithRecipients("", "", arrayOf("contact@company.example"))
    }

    fun onVerificationCodeEntered(verificationCode: String) {
        setPhoneError(false)
        this.verificationCodeMutable.value = verificationCode
        // Any five-character input is sent for checking; "1234" sets invalidCode to true at once
        // and makes no network call.
        if (verificationCode.length == 5) {
            verifyMobileCode(verificationCode)
        } else {
            invalidCodeMutable.value = true
        }
    }

    /**
     * The listener is told the timer finished before the unique work for tag is cancelled.
     */
    fun stopTimer() {
        listener.onFinish()
        WorkManager.getInstance(FishbowlApplication.context)
                .cancelUniqueWork(tag)
    }

    fun startRecaptcha(context: Context) {
        showRecaptcha(context)
    }

    fun onDismiss() {
        listener.onStart()
    }

    fun setPhoneError(value: Boolean) {
        phoneErrorMutable.value = value
    }

    fun setResendEnabled(value: Boolean) {
        resendEnabledMutable.value = value
    }

    fun observeTimer(owner: LifecycleOwner) {
        val sessionStart = SessionState.sessionStart
        //Enqueue the timer worker only if it is not already running.
        if (getSyncStatus(tag) != WorkInfo.State.RUNNING) {
            // The timer is enqueued only when it is not running and sessionStart is 0L or 2L; in
            // every other case this method only observes existing work.
            if (sessionStart == 0L || sessionStart == 2L) {
                WorkManager.getInstance(FishbowlApplication.context)
                        .enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, timerWorkRequest)
            }
        }
        WorkManager.getInstance(FishbowlApplication.context)
                .getWorkInfosForUniqueWorkLiveData(tag)
                .observe(owner) {
                    if (it.size > 0) {
                        // Reads the first WorkInfo's progress, falling back to 30 when none has
                        // been published. "%02d" turns 5 into "05" and leaves 30 as "30".
                        val value = it[0].progress.getLong("com.vallevia.fishbowl.utility.work_managers.progress", 30L)
                        timerSecondsMutable.value = String.format("%02d", value)
                    }
                }
    }

    //Send the users mobile number
    private fun sendMobileNumber(code: String) {

        val body = MobileNumberBody(phoneNumber)
        // The reCAPTCHA token from showRecaptcha travels as the body's secretKey.
        body.secretKey = code
        body.isDeliveryForExistingUsersOnly = flow == MobileInputFlow.ONBOARDING

        // The enabled flag is set to true while the request is in flight and reset to false on
        // both success and error.
        setEnabled(true)
        buildRequest<ServerResponse> {

            val observable = ApiProvider.getFishbowlAPI().sendValidationMessage(body)
            submit(observable)

            onNext = { setEnabled(false) }

            onError = { error, errors ->
                setEnabled(false)
                if (errors?.errorCode != FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR.errorCode) {
                    setError(ViewModelError(backendError = errors))
                }
                listener.onValidationError(error, errors)
            }

            retryTrigger = {
            }
        }
    }

    private fun submitVerificationCode(code: String) {
        // This body goes only to the listener; the request itself sends a PhoneValidateBody built
        // from the same number and code.
        val body = ValidateUserRequestBody.createForPhone(phoneNumber, code)
        buildRequest {

            val observable = ApiProvider.getFishbowlAPI().updatePhone(PhoneValidateBody(phoneNumber, code))
            submit(observable)

            // The returned user becomes the current user, and the listener gets an empty
            // ValidateUserResponse because updatePhone returns none.
            onNext = {
                setCurrentUser(it)
                listener.onUserValidated(code, ValidateUserResponse(), body)
            }

            onError = { _, errors ->
                setEnabled(false)
                setError(ViewModelError(backendError = errors))
            }
        }
    }

    private fun showRecaptcha(context: Context) {
        // When phoneToCountry finds no country code for the number, no reCAPTCHA is shown and no
        // code is sent.
        if (phoneToCountry(phoneNumber).code != null) {
            // Running in viewModelScope cancels the reCAPTCHA flow when the view model is cleared.
            viewModelScope.launch {
                ReCaptchaUtil(null).apply {
                    setTokenCallback {
                        sendMobileNumber(it)
                    }
                    setErrorCallback {
                        // reCAPTCHA failures are ignored
                    }
                }.showReCaptcha(context)
            }
        }
    }

    private fun checkUserExists(code: String) {
        val body = ValidateUserRequestBody.createForPhone(phoneNumber, code)
        buildRequest<ValidateUserResponse> {

            val observable = ApiProvider.getFishbowlAPI().validateProvider(body)
            submit(observable)

            // Existing and deactivated accounts both continue through the listener; an unknown
            // number gets a local "no account" error and the listener is not called.
            onNext = {
                setEnabled(false)
                if (it.isExistingUser || it.isDeactivatedUser)
                    listener.onUserValidated(code, it, body)
                else
                    setError(ViewModelError(titleId = R.string.oops, messageId = R.string.thre_s_no_account_associated_with_that_number))
            }

            onError = { error, errors ->
                setEnabled(false)
                setError(ViewModelError(backendError = errors))
                listener.onValidationError(error, errors)
            }
        }
    }

    private fun verifyMobileCode(code: String) {
        val body = VerificationBody(phoneNumber, code)
        setEnabled(true)
        buildRequest<MobileNumberVerificationResponse> {
            val observable = ApiProvider.getFishbowlAPI().validateMessageCode(body)
            submit(observable)

            // For example, isValid false with deactivatedUser false shows the phone error and
            // stops. isValid false with deactivatedUser true still goes on to the next request,
            // although invalidCode becomes true.
            onNext = {
                invalidCodeMutable.value = !it.isValid
                if (!it.isValid && !it.deactivatedUser) {
                    setPhoneError(true)
                    setEnabled(false)
                } else {
                    if (isEditingNumber) submitVerificationCode(code) else checkUserExists(code)
                }
            }

            // A transport or backend failure sets invalidCode to false and phoneError to true,
            // keeping it apart from a rejected code.
            onError = { throwable, error ->
                setEnabled(false)
                setPhoneError(true)
                invalidCodeMutable.value = false
                listener.onValidationError(throwable, error)
            }
        }
    }
}
