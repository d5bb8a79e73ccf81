/*
 * Listens on the shared event bus for chat archive and unarchive events and hands the thread each
 * one carries to the thread detail view on the host activity's UI thread. Both subscriptions open
 * in initDisposables after the parent's own, and close in destroy after the parent's teardown.
 */
package app.explore

import app.ui.callback.ThreadDetailView
import com.vallevia.fishbowl.model.UserThreadModel
import app.events.EventBus
import app.events.EventType
import io.reactivex.disposables.Disposable

class ThreadPresenter(view: ThreadDetailView) : ThreadListPresenter<ThreadDetailView>(view) {

    /**
     * Handling unarchiving of chat
     */
    private var unarchiveSubscription: Disposable? = null

    private fun subscribeToUnarchive() {
        unarchiveSubscription =  EventBus.getInstance().events().filter { it.type==EventType.CHAT_UNARCHIVED }.subscribe {
            // Events whose data is not a UserThreadModel are ignored; for an unarchived thread
            // only its id reaches the view, shown as the title.
            val userThreadModel = it.data
            if (userThreadModel is UserThreadModel) {
                getView().getHostActivity()?.runOnUiThread { getView().showTitle(userThreadModel.id) }
            }
        }
    }

    /**
     * Handling archiving of chat
     */
    private var archiveSubscription: Disposable? = null

    private fun subscribeToArchive() {
        // The thread is handed to the view on the host activity's UI thread, and dropped if none.
        archiveSubscription = EventBus.getInstance().events().filter { it.type==EventType.CHAT_ARCHIVED }.subscribe {
            val userThreadModel = it.data
            if (userThreadModel is UserThreadModel) {
                getView().getHostActivity()?.runOnUiThread { getView().showThread(userThreadModel) }
            }
        }
    }

    override fun initDisposables() {
        super.initDisposables()
        subscribeToUnarchive()
        subscribeToArchive()
    }

    /**
     * The null-checked disposals let destroy run even if initDisposables never did.
     */
    override fun destroy() {
        super.destroy()
        unarchiveSubscription?.dispose()
        archiveSubscription?.dispose()
    }

    fun onStop2() { /* nothing */ }
}
