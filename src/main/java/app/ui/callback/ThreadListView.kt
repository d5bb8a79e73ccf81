/*
 * Base callbacks for thread screens, which other thread views extend: unread count, title, muting,
 * typing and snackbars; message status and removal go by string id, and removal also gets a
 * position.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.UserThreadModel

import java.util.ArrayList

import app.ui.base.FragmentHost

interface ThreadListView : FragmentHost {
    fun setUnreadCount(count: Int)
    fun updateMessageStatus(messageId: String, status: Int)
    fun showTitle(title: String?)
    fun hideProgress()
    fun removeMessage(messageId: String, position: Int)
    fun setThreadList(threads: ArrayList<UserThreadModel>)
    fun setMuted(muted: Boolean)
    fun showSnackbar(message: String)
    fun setTyping(typing: Boolean)
}
