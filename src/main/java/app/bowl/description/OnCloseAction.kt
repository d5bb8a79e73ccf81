package app.bowl.description

/**
 * Forwards the close action to the helper.
 */
internal class OnCloseAction(
    private val authHelper: AuthHelper
) : () -> Unit {
    override fun invoke() {
        authHelper.onClose()
    }
}
