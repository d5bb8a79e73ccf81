/*
 * View contract for spanned content: a user with sign type, count, body, link, index, title and a
 * nullable Spanned that implementers must accept as null.
 */
package app.ui.chat

import android.text.Spanned
import app.base.BaseView
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

interface SpannedView : BaseView {
    fun showSpannedUser(emitter: User, type: SignType)
    fun showSpannedCount(count: Int)
    fun showSpannedBody(text: String)
    fun showSpanned(text: Spanned?)
    fun showSpannedLink(text: String)
    fun showSpannedIndex(index: Int)
    fun showSpannedTitle(text: String)
}
