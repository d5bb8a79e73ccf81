package com.vallevia.fishbowl.ui.customviews.compose

import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * Forwards a badge of a bowl to the presenter's badge dialog
 */
class BadgeActionHandler(private val view: ComposeView) : Function2<BadgeTypeEnum, BackendBowl, Unit?> {
    override fun invoke(type: BadgeTypeEnum, bowl: BackendBowl): Unit? {
        // Returns null when the view has no presenter, in which case no dialog is shown.
        return view.presenter?.showBadgeDialog(type, bowl.id)
    }
}
