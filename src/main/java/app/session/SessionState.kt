package app.session

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue

/**
 * Process-wide mutable state, shared by every caller and not synchronized.
 */
object SessionState {

    var sessionToken = ""

    // Compose state: a screen that composes from it (the phone code screen's resend count) is composed again when the
    // resend button or the countdown's end changes it.
    var sessionStart: Long by mutableLongStateOf(0)

    /** How many times a verification code was sent again in this process. */
    var resendCount = 0L

    /**
     * Sets the start back to zero, its initial value.
     */
    fun resetSessionStart() {
        sessionStart = 0
    }

}
