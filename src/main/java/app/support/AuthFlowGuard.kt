package app.support

/**
 * Keeps a second sign-in or sign-up request from starting while one is still waiting for its
 * answer.
 */
object AuthFlowGuard {

    private var loginInProgress = false
    private var signUpInProgress = false

    fun canStartLogin(): Boolean = !loginInProgress

    fun canStartSignUp(): Boolean = !signUpInProgress

    fun setLoginInProgress(inProgress: Boolean) {
        loginInProgress = inProgress
    }

    fun setSignUpInProgress(inProgress: Boolean) {
        signUpInProgress = inProgress
    }
}
