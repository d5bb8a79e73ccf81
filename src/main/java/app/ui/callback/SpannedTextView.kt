/*
 * Callbacks for a post-like item whose title and body arrive as Spanned styled text, with
 * highlight, pin, lock and expand flags, a sign flag for each sign type, and a user card.
 */
package app.ui.callback

import android.text.Spanned

import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

import app.ui.base.FragmentHost

interface SpannedTextView : FragmentHost {
    fun setTitleText(text: Spanned)
    fun setHighlighted(highlighted: Boolean)
    fun setPinned(pinned: Boolean)
    fun setLocked(locked: Boolean)
    fun setSignState(signType: SignType, signed: Boolean)
    fun setExpanded(expanded: Boolean)
    fun setBodyText(text: Spanned)
    fun showUserCard(user: User)
}
