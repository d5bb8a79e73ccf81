/*
 * Forwards a back press to the dispatcher, and does nothing when no dispatcher was given.
 */
package app.onboarding.verification

import androidx.activity.OnBackPressedDispatcher

internal class BackPressAction(
    private val dispatcher: OnBackPressedDispatcher?,
) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
