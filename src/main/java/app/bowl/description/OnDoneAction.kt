package app.bowl.description

/**
 * Forwards the done action to the helper.
 */
internal class OnDoneAction(
    private val authHelper: AuthHelper
) : () -> Unit {
    override fun invoke() {
        authHelper.onDone()
    }
}
