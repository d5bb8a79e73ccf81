/*
 * View contract for chat settings: name, count, bowl and score values, plus one Boolean setter per
 * chat flag such as archived, muted or pinned. Name and bowl may be null.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface ChatSettingsView : BaseView {
    fun showChatName(text: String?)
    fun showChatCount(count: Int)
    fun showChatBowl(bowl: BackendBowl?)
    fun showChatScore(count: Int, pass: Float)
    fun setChatArchived(archived: Boolean)
    fun setChatBlocked(blocked: Boolean)
    fun setChatTyping(typing: Boolean)
    fun setChatMuted(muted: Boolean)
    fun setChatNotified(notified: Boolean)
    fun setChatPinned(pinned: Boolean)
    fun setChatReadOnly(readOnly: Boolean)
    fun setChatBadge(visible: Boolean, type: BadgeTypeEnum)
    /**
     * Here visible is an Int, while in setChatBadge it is a Boolean.
     */
    fun setChatLevel(visible: Int, enabled: Boolean)
}
