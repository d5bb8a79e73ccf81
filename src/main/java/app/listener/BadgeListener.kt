package app.listener

import app.support.BadgeStyle
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The badge sheet as BadgePresenter drives it.
 */
interface BadgeListener {
    fun bindBadgeInfo(data: BadgeStyle)
    fun showBowlBadge(bowl: BackendBowl, badgeTypeEnum: BadgeTypeEnum)
}
