/*
 * Extends ThreadListView with a callback that shows a single thread.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.UserThreadModel

interface ThreadDetailView : ThreadListView {
    fun showThread(thread: UserThreadModel)
}
