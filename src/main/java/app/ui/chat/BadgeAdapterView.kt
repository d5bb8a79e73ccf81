/*
 * View contract receiving badge list items together with a scrollToLocked flag.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.BadgesAdapterSealed

interface BadgeAdapterView : BaseView {
    fun showBadges(badges: ArrayList<BadgesAdapterSealed>, scrollToLocked: Boolean)
}
