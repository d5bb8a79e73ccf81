/*
 * Presents the user's chat threads, as archived or active, from UserThreadCache to a
 * ThreadListView, and runs archive, restore and leave requests against the API. loadThreads must
 * run before getHostActivity or openDiscovery, because it sets the loveLocked flag that both of
 * them read to choose between a locked state and a normal empty state. A subscription made in
 * initDisposables listens for mark-as-read bus events until destroy disposes it. Every request
 * shows the loading indicator before it is sent and hides it again on success or error.
 */
package app.explore

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.prefs.Prefs
import app.support.UserThreadCache
import app.tracking.events.ActionEvent
import app.tracking.events.ActionEvent.ActionSource
import app.types.SearchTab
import app.ui.callback.ThreadListView
import app.util.findCurrentUser
import app.util.getColorWithContext
import app.util.getThemeColor
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.realm.ThreadConfiguration
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import io.reactivex.disposables.Disposable
import java.util.Locale

open class ThreadListPresenter<T : ThreadListView>(
    private val view: T
) : BasePresenter() {
    // True while the user's points are below the configured minimum love score
    private var loveLocked = false
    /**
     * Read once when the presenter is built. When it is null, the love threshold falls back to 0
     * and the unread count falls back to 0.
     */
    private val config = Prefs.getObject("thread_configurations", ThreadConfiguration::class.java)
    private var subscription: Disposable? = null
    /**
     * Drops null entries and entries without an id. setMuted receives true when at least one
     * thread is left.
     */
    private fun showThreadList(threads: ArrayList<UserThreadModel>) {
        // Threads without an id are not shown
        val filtered = ArrayList<UserThreadModel>()
        threads.forEach {
            if (it?.id != null) {
                filtered.add(it)
            }
        }
        view.setMuted(filtered.isNotEmpty())
        view.setThreadList(filtered)
    }

    /**
     * When a MARK_THREADS_AS_READ event arrives, hides progress and posts ALL_DMS_MARKED_AS_READ.
     * This event does not pass MarkReadFilter, so the handler does not call itself again.
     */
    private fun observeEvents() {
        subscription = EventBus.instance.events()
            .filter(MarkReadFilter)
            .subscribe { _ ->
                view.hideProgress()
                EventBus.instance.post(
                    BusEvent(EventType.ALL_DMS_MARKED_AS_READ)
                )
            }
    }

    override fun onStart2() {}

    /**
     * observeEvents runs after the base setup, and the Disposable it stores is released in
     * destroy.
     */
    override fun initDisposables() {
        super.initDisposables()
        observeEvents()
    }

    fun getView() = view

    override fun destroy() {
        super.destroy()
        subscription?.dispose()
    }

    /**
     * Fills the empty-list screen; loadThreads calls it only when the cache returns no threads.
     * The locked branch shows the minimum love score and disables typing. The other branch shows
     * the remaining thread allowance and enables typing.
     */
    fun getHostActivity() {
        view.getContext()?.let { context ->
            if (loveLocked) {
                val unlockText = context.getString(R.string.unlock_fishbowl_chats_subtext, config?.minLoveScore)
                view.updateMessageStatus(unlockText, getColorWithContext(R.color.emptyScreenTitle, context))
                val unlockTitle = context.getString(R.string.unlock_fishbowl_chats)
                view.removeMessage(unlockTitle, getColorWithContext(R.color.emptyScreenTitle, context))
                val unlockSubTitle = context.getString(R.string.learn_about_love)
                view.showSnackbar(unlockSubTitle)
                view.setTyping(false)
            } else {
                val noMessageText = context.getString(R.string.get_started_by_tapping_some_one_profile)
                view.updateMessageStatus(noMessageText, context.getThemeColor(R.attr.mainText))
                // This is the maximum minus the current number of threads, clamped below at 0. For
                // example, a maximum of 5 with 7 current gives -2, and 0 is shown.
                val unreadThread = (config?.maxCountOfThreads?.minus(config.currentThreadNumbers)) ?: 0
                view.setUnreadCount(if (unreadThread > 0) unreadThread else 0)
                view.setTyping(true)
                val info = context.getString(R.string.your_chats_will_show_up_here)
                view.removeMessage(info, context.getThemeColor(R.attr.mainText))
                val subTitle = context.getString(R.string.go_to_explore)
                view.showSnackbar(subTitle)
            }
        }
    }

    fun loadThreads(archivedByUser: Boolean) {
        // A missing user or missing points counts as 10. With minLoveScore 20, 15 points lock the
        // screen and 25 points do not.
        val points: Int = getCurrentUser()?.points?.let { point -> point } ?: 10
        loveLocked = points < (config?.minLoveScore ?: 0)
        val threads = UserThreadCache.getInstance().getArchivedThreads(archivedByUser)
        if (threads.isEmpty()) getHostActivity()
        showThreadList(threads)
    }

    /**
     * The text screen opens even when the id is null, but CHAT_EVENT is posted only when an id
     * exists.
     */
    fun refreshChat(userThread: UserThreadModel) {
        Navigator.getInstance().openTextScreen(userThread.id)
        if (userThread.id != null) {
            EventBus.instance.post(BusEvent(EventType.CHAT_EVENT, null))
        }
    }

    /**
     * Runs only after a successful leave. The status is "engaged" when either usersState or
     * stateValue marks the user as AVAILABLE, and "pending" otherwise.
     */
    private fun trackLeaveChat(model: UserThreadModel) {
        ActionEvent(
            AnalyticsProperty.VIEW,
            ActionSource.POST,
            AnalyticsProperty.DIRECT_MESSAGE_LEAVE_CHAT.name.lowercase(Locale.ENGLISH)
        ).apply {
            setBowlId(model.sourceFeed?.id)
            setBowlName(model.sourceFeed?.name)
            setBirthPostId(model.sourceContent?.id)
            setMessageId(model.id)
            setStatus(if (model.usersState == UserState.AVAILABLE || model.stateValue == UserState.AVAILABLE.value) "engaged" else "pending")
            setMessageType("outbound")
            setParticipants(2)
            setIdentitySelection("name")
        }.populate().track()
    }

    /**
     * Relies on loveLocked as last set by loadThreads. Before that call it is false, so the people
     * search opens.
     */
    fun openDiscovery() {
        if (loveLocked) {
            Navigator.getInstance().openWebLink("https://www.chatapp.example/love")
        } else {
            Navigator.getInstance().openConversation(SearchTab.PEOPLE)
        }
    }

    /**
     * On success, only the current user's entry in the given model is marked archived and the
     * title is updated. On error, the loading indicator is hidden and nothing else changes.
     */
    fun archiveThread(userThreadModel: UserThreadModel) {
        view.showLoading(true)
        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI().archiveThread(userThreadModel.id))
            setOnDone {
                view.showLoading(false)
                val user = userThreadModel.findCurrentUser()
                user?.archivedByTheUser = true
                view.showTitle(userThreadModel.id)
            }
            setOnError { _, _ ->
                view.showLoading(false)
            }
        }
    }

    /**
     * Unlike archive and restore, a successful leave removes the thread from UserThreadCache and
     * then records analytics.
     */
    fun leaveThread(userThreadModel: UserThreadModel) {
        view.showLoading(true)
        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI().leaveThread(userThreadModel.id))
            setOnDone {
                view.showLoading(false)
                UserThreadCache.getInstance().removeThread(userThreadModel.id, true)
                view.showTitle(userThreadModel.id)
                trackLeaveChat(userThreadModel)
            }
            setOnError { _, _ ->
                view.showLoading(false)
            }
        }
    }

    /**
     * Mirrors archiveThread, but on success it clears the current user's archived flag.
     */
    fun restoreThread(userThreadModel: UserThreadModel) {
        view.showLoading(true)
        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI().restoreThread(userThreadModel.id))
            setOnDone {
                view.showLoading(false)
                val user = userThreadModel.findCurrentUser()
                user?.archivedByTheUser = false
                view.showTitle(userThreadModel.id)
            }
            setOnError { _, _ ->
                view.showLoading(false)
            }
        }
    }

    /**
     * Applies the same id filter as showThreadList but does not call setMuted, so the muted state
     * stays as the last load left it.
     */
    protected fun searchThreads(query: String, archivedByUser: Boolean) {
        val threads = UserThreadCache.getInstance()
            .searchThreads(archivedByUser, query)
        val filtered = ArrayList<UserThreadModel>()
        threads.forEach {
            if (it?.id != null) {
                filtered.add(it)
            }
        }
        view.setThreadList(filtered)
    }

    companion object {
        /**
         * A singleton predicate, so the same filter instance is reused on every subscription.
         */
        private object MarkReadFilter : (BusEvent) -> Boolean {
            override fun invoke(it: BusEvent): Boolean {
                return it.type == EventType.MARK_THREADS_AS_READ
            }
        }
    }
}
