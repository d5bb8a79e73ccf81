package app.session

/**
 * Process-wide mutable state, shared by every caller and not synchronized.
 */
object SessionState {

    var sessionToken = ""

    var sessionStart: Long = 0

    /** How many times a verification code was sent again in this process. */
    var resendCount = 0L

    /**
     * Sets the start back to zero, its initial value.
     */
    fun resetSessionStart() {
        sessionStart = 0
    }

}
