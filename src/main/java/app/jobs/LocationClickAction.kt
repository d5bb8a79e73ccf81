/*
 * Zero-argument callback that hands the fixed string "location" to its handler on each call.
 */
package app.jobs

internal class LocationClickAction(
    private val onLocation: (String) -> Unit
) : () -> Unit {

    private fun emitLocation() {
        onLocation("location")
    }

    override fun invoke() {
        emitLocation()
    }
}
