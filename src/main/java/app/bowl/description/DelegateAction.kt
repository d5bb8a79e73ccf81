/*
 * Zero-argument action that runs the wrapped lambda each time it is invoked.
 */
package app.bowl.description

internal class DelegateAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
