/*
 * Backs an email-code confirmation screen by holding LiveData for the entered code, the verifying
 * and sending flags, the button state and a countdown string, while subclasses supply resendEmail
 * and verifyCode. One WorkManager timer request, built in init and keyed by the class tag, drives
 * the countdown. observeCountdown enqueues that request as unique work and copies its reported
 * progress into countdown, and cancelResendTimer cancels it. submitCode passes five-character
 * codes to verifyCode, and handleError turns backend errors into either a retry state or a
 * ViewModelError set through StatusViewModel.
 */
package app.base

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.emailverification.EmailVerificationListener
import app.navigation.Navigator
import app.session.SessionState
import app.support.AndroidUtils
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.utility.work_managers.AsyncTimerUtil

abstract class ConfirmEmailBaseViewModel(
    val email: String,
    val isSessionFlag: Boolean,
    protected val listener: EmailVerificationListener
) : StatusViewModel() {

    /**
     * The tag is a fixed string, so every instance shares one session token, unique work name and
     * work tag; timer work enqueued by one instance is seen and cancelled by any other.
     */
    private val tag = "com.vallevia.fishbowl.ui.activities.onboarding.fragments.ConfirmEmailBaseViewModel"

    private val mutableVerifying = MutableLiveData(false)
    val verifying: LiveData<Boolean> = mutableVerifying

    protected val mutableCode = MutableLiveData("")
    val code: LiveData<String> = mutableCode

    private val mutableButtonEnabled = MutableLiveData(false)
    val buttonEnabled: LiveData<Boolean> = mutableButtonEnabled

    /**
     * Starts at "60", which matches the 60L timer length and the default read back when the work
     * reports no progress.
     */
    private val mutableCountdown = MutableLiveData("60")
    val countdown: LiveData<String> = mutableCountdown

    private val mutableAttempts = MutableLiveData(0)
    private val attempts: LiveData<Int> = mutableAttempts

    private val mutableSending = MutableLiveData(false)
    val sending: LiveData<Boolean> = mutableSending

    private val timerRequest: OneTimeWorkRequest

    init {
        // The session start is reset only when the stored token is not this tag; later instances
        // keep the start already recorded.
        if (tag != SessionState.sessionToken) {
            SessionState.sessionToken = tag
            SessionState.resetSessionStart()
        }
        // The timer receives a 60L time and the tag as input; observeCountdown reads its progress
        // back under the progress key.
        timerRequest = OneTimeWorkRequest.Builder(AsyncTimerUtil::class.java)
            .setInputData(
                Data.Builder().apply {
                    putLong("com.vallevia.fishbowl.utility.work_managers.time", 60L)
                    putString("com.vallevia.fishbowl.utility.work_managers.tag", tag)
                }.build()
            )
            .addTag(tag)
            .build()
    }

    abstract fun resendEmail(context: Context, success: (() -> Unit)? = null)
    abstract fun verifyCode(code: String)

    fun contactSupport() {
        // The subject comes from the reference_id string with the email as its format argument;
        // the body is empty.
        val subject = Navigator.getInstance().getContext().getString(R.string.reference_id, email)
        Navigator.getInstance().sendEmailWithRecipients(subject, "", arrayOf("contact@company.example"))
    }

    /**
     * The code is stored and the button is disabled before the length check. For example, "1234"
     * and "123456" only clear verifying, while "12345" goes to verifyCode.
     */
    fun submitCode(code: String) {
        mutableCode.setValue(code)
        setButtonEnabled(false)
        if (code.length == 5) {
            verifyCode(code)
        } else {
            mutableVerifying.setValue(false)
        }
    }

    fun cancelResendTimer() {
        listener.onVerificationPending()
        // Cancels the unique work named by tag, whichever instance enqueued it, and tells the
        // listener that verification is still pending.
        WorkManager.getInstance(FishbowlApplication.context).cancelUniqueWork(tag)
    }

    /**
     * A wrong code sets no error and instead re-enables the button and sets verifying to true. Any
     * other error becomes a ViewModelError, with null mapped to UNKNOWN.
     */
    fun handleError(error: FishbowlBackendErrors?) {
        when (error) {
            FishbowlBackendErrors.INCORRECT_VALIDATION_CODE -> {
                setButtonEnabled(true)
                mutableVerifying.setValue(true)
            }
            else -> setError(
                when (error) {
                    FishbowlBackendErrors.EMAIL_EXISTS_IN_ACCOUNT -> ViewModelError(
                        titleId = R.string.oops,
                        messageId = R.string.email_exists_in_this_account,
                        backendError = error
                    )
                    FishbowlBackendErrors.EMAIL_EXISTS_IN_ANOTHER_ACCOUNT -> ViewModelError(
                        titleId = R.string.oops,
                        messageId = R.string.email_exists_in_another_account,
                        backendError = error
                    )
                    else -> ViewModelError(backendError = error ?: FishbowlBackendErrors.UNKNOWN)
                }
            )
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        mutableButtonEnabled.setValue(enabled)
    }

    fun setSending(sending: Boolean) {
        mutableSending.setValue(sending)
    }

    /**
     * The timer is enqueued only when work under the tag is not RUNNING and sessionStart is 0 or
     * 2. Because of KEEP, unfinished unique work under the tag is kept rather than replaced.
     */
    fun observeCountdown(owner: LifecycleOwner) {
        val sessionStart = SessionState.sessionStart
        if (AndroidUtils.getSyncStatus(tag) != WorkInfo.State.RUNNING &&
            (sessionStart == 0L || sessionStart == 2L)
        ) {
            WorkManager.getInstance(FishbowlApplication.context)
                .enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, timerRequest)
        }
        // Each call adds another observer tied to the owner's lifecycle. Only the first WorkInfo
        // is read, and its progress is padded to two digits, so 7 becomes "07" and 60 stays "60".
        WorkManager.getInstance(FishbowlApplication.context).getWorkInfosByTagLiveData(tag).observe(owner) { workInfos ->
            if (workInfos.size > 0) {
                val time = workInfos[0].progress
                    .getLong("com.vallevia.fishbowl.utility.work_managers.progress", 60L)
                mutableCountdown.setValue(String.format("%02d", time))
            }
        }
    }

    /**
     * Completion is reported only through the listener; the timer and other state are left
     * unchanged.
     */
    fun onFinished() {
        listener.onVerificationDone()
    }

    // The code screen's "more options" dialog and the code field's focus.
    private val mutableOptionsDialogVisible = androidx.lifecycle.MutableLiveData(false)
    val optionsDialogVisible: LiveData<Boolean> = mutableOptionsDialogVisible
    private val mutableCodeInputFocused = androidx.lifecycle.MutableLiveData(true)
    /**
     * The code field starts focused and the options dialog starts hidden.
     */
    val codeInputFocused: LiveData<Boolean> = mutableCodeInputFocused

    fun setOptionsDialogVisible(visible: Boolean) {
        mutableOptionsDialogVisible.value = visible
    }

    fun setCodeInputFocused(focused: Boolean) {
        mutableCodeInputFocused.value = focused
    }
}
