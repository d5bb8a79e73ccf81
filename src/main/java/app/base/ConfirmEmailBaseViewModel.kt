package app.base

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.v_2
import androidx.work.b_2
import app.emailverification.EmailVerificationListener
import app.navigation.Navigator
import app.session.SessionState
import app.support.AndroidUtils
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.utility.work_managers.AsyncTimerUtil
import l4.f_2
import l4.p_2
import l4.x_2
import l4.y_2

abstract class ConfirmEmailBaseViewModel(
    val email: String,
    val isSessionFlag: Boolean,
    protected val listener: EmailVerificationListener
) : StatusViewModel() {

    private val tag = "com.vallevia.fishbowl.ui.activities.onboarding.fragments.ConfirmEmailBaseViewModel"

    private val mutableVerifying = d0_2(false)
    val verifying: LiveData<Boolean> = mutableVerifying

    protected val mutableCode = d0_2("")
    val code: LiveData<String> = mutableCode

    private val mutableButtonEnabled = d0_2(false)
    val buttonEnabled: LiveData<Boolean> = mutableButtonEnabled

    private val mutableCountdown = d0_2("60")
    val countdown: LiveData<String> = mutableCountdown

    private val mutableAttempts = d0_2(0)
    private val attempts: LiveData<Int> = mutableAttempts

    private val mutableSending = d0_2(false)
    val sending: LiveData<Boolean> = mutableSending

    private val timerRequest: p_2

    init {
        // The tag doubles as the session token; the session start is reset only when a different
        // screen owned the session, so reopening this one keeps its countdown.
        if (tag != SessionState.getSessionToken()) {
            SessionState.setSessionToken(tag)
            SessionState.resetSessionStart()
        }
        // One-off work request that counts down from 60, keyed by tag so it can be found and
        // cancelled as unique work.
        timerRequest = p_2.a_2(AsyncTimerUtil::class.java)
            .l(
                b_2.a_2().apply {
                    g("com.vallevia.fishbowl.utility.work_managers.time", 60L)
                    h("com.vallevia.fishbowl.utility.work_managers.tag", tag)
                }.a()
            )
            .b()
    }

    abstract fun resendEmail(context: Context, success: (() -> Unit)? = null)
    abstract fun verifyCode(code: String)

    fun contactSupport() {
        val subject = Navigator.getInstance().getContext().getString(R.string.reference_id, email)
        Navigator.getInstance().sendEmail(subject, "", arrayOf("contact@company.example"))
    }

    fun submitCode(code: String) {
        mutableCode.o(code)
        // The button stays off while a code is checked; handleError turns it back on after a wrong
        // code.
        setButtonEnabled(false)
        // Only a five-character code is sent for verification; any other length just clears the
        // verifying flag.
        if (code.length == 5) {
            verifyCode(code)
        } else {
            mutableVerifying.o(false)
        }
    }

    fun cancelResendTimer() {
        listener.onVerificationPending()
        // Cancels by the request id, and tells the listener that verification is still pending.
        y_2.g(FishbowlApplication.context).b(timerRequest.a())
    }

    fun handleError(error: FishbowlBackendErrors?) {
        when (error) {
            // A wrong code is not shown as an error dialog; it re-enables input and raises the
            // verifying flag.
            FishbowlBackendErrors.INCORRECT_VALIDATION_CODE -> {
                setButtonEnabled(true)
                mutableVerifying.o(true)
            }
            else -> setError(
                when (error) {
                    FishbowlBackendErrors.EMAIL_EXISTS_IN_ACCOUNT -> ViewModelError(
                        title = R.string.oops,
                        message = R.string.email_exists_in_another_account,
                        backendError = error
                    )
                    FishbowlBackendErrors.EMAIL_EXISTS_IN_ANOTHER_ACCOUNT -> ViewModelError(
                        title = R.string.oops,
                        message = R.string.email_exists_in_this_account,
                        backendError = error
                    )
                    else -> ViewModelError(backendError = error ?: FishbowlBackendErrors.UNKNOWN)
                }
            )
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        mutableButtonEnabled.o(enabled)
    }

    fun setSending(sending: Boolean) {
        mutableSending.o(sending)
    }

    fun observeCountdown(owner: v_2) {
        val sessionStart = SessionState.getSessionStart()
        // The timer is enqueued only when no run is active and the session start is 0 or 2; KEEP
        // leaves existing unique work with this tag untouched.
        if (AndroidUtils.getSyncStatus(tag) != x_2.c_2.RUNNING &&
            (sessionStart == 0L || sessionStart == 2L)
        ) {
            y_2.g(FishbowlApplication.context)
                .f(tag, f_2.KEEP, timerRequest)
        }
        y_2.g(FishbowlApplication.context).i(tag).i(owner) { workInfos ->
            if (workInfos.size > 0) {
                val time = workInfos[0].a()
                    .k("com.vallevia.fishbowl.utility.work_managers.progress", 60L)
                // Progress is zero-padded to two digits, so 5 shows as "05"; 60 is used until the
                // worker reports progress.
                mutableCountdown.o(String.format("%02d", time))
            }
        }
    }

    fun onFinished() {
        listener.onVerificationDone()
    }

    // The code screen's "more options" dialog and the code field's focus.
    private val mutableOptionsDialogVisible = androidx.lifecycle.MutableLiveData(false)
    val optionsDialogVisible: LiveData<Boolean> = mutableOptionsDialogVisible
    private val mutableCodeInputFocused = androidx.lifecycle.MutableLiveData(true)
    val codeInputFocused: LiveData<Boolean> = mutableCodeInputFocused

    fun setOptionsDialogVisible(visible: Boolean) {
        mutableOptionsDialogVisible.value = visible
    }

    fun setCodeInputFocused(focused: Boolean) {
        mutableCodeInputFocused.value = focused
    }
}
