/*
 * View contract for a sign flow: it shows the user, count, step, limit, a styled result message
 * and the emitter's sign details, and sets enabled, visible, required and badge states.
 * setBadgeState pairs a frozen flag with a BadgeTypeEnum icon.
 */
package app.ui.chat

import app.base.BaseView
import app.support.BadgeStyle
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

interface SignView  : BaseView {
    fun showSignUser(user: User)
    fun showSignCount(count: Int)
    fun setSignEnabled(enabled: Boolean)
    fun setSignVisible(visible: Boolean)
    fun showSignStep(step: Int)
    fun setSignRequired(required: Boolean)
    fun showSignLimit(limit: Int)
    fun showSignResult(style: BadgeStyle, message: String)
    fun showSignDetails(emitter: User, type: SignType, badge: String)
    fun setBadgeState(frozen: Boolean, icon: BadgeTypeEnum)
}
