/*
 * Reports the chosen index and text first, then requests dismissal, so the selection is delivered
 * before the dialog closes.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class OptionItemClickAction(
    private val onSelectOption: (Int, String) -> Unit,
    private val index: Int,
    private val option: String,
    private val onDismissRequest: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onSelectOption(index, option)
        onDismissRequest()
    }
}
