/*
 * Wraps a no-argument callback so it can be passed around and invoked as a function value.
 */
package app.explore

class CallbackRunner(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        runCallback()
    }

    private fun runCallback() {
        callback()
    }

}
