/*
 * View contract for reactions: count, user, label and text, the reaction type and an error
 * message. Two calls pair a position with a value, so an implementer maps each position to its
 * entry.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.ReactionType

interface ReactionView : BaseView {
    fun showReactionCount(count: Int)
    fun showReactionUser(text: String)
    fun showReactionLabel(text: String)
    fun showReactionText(text: String)
    fun showReactionAt(position: Int, text: String)
    fun showReactionCounters(position: Int, counters: ReactionCounters)
    fun showReactionType(type: ReactionType)
    fun showReactionError(error: String)
}
