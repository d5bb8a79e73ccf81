/*
 * When invoked, it only rotates the switcher view's arrow.
 */
package app.fragments

import com.vallevia.fishbowl.ui.customviews.SwitchCompanyBowlsView

class RefreshBowlsAction(private val view: SwitchCompanyBowlsView) : () -> Unit {
    override fun invoke() = view.rotateArrow()
}
