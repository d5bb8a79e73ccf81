package app.explore

import app.adapters.ViewHolderModelAdapter
import app.api.ApiProvider
import app.dravetra.buildRequest as receive
import app.postfeed.BasePresenter
import app.prefs.StringPreference
import app.types.ShareSource
import app.ui.callback.MessageListView
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.MyPostsResponse
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.chat.MessageData
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import io.reactivex.Observable
import logging.Logger
import io.reactivex.disposables.Disposable

class PostsPresenter(val view: MessageListView) : BasePresenter(view), ViewHolderModelAdapter.ViewHolderModelListener {
    private var modelSubscription: Disposable? = null

    private var postsSentSubscription: Disposable? = null

    private var reachedEnd = false

    /** True once the current user's profile details have been bound to the view. */
    private var profileLoaded = false

    /**
     * Bookmarks come from their own endpoint. Every other tab, LIKED included, is served by the
     * my-posts endpoint.
     */
    private fun fetchPosts(state: ShareSource, start: Int, count: Int): Observable<MyPostsResponse> {
        return if (state == ShareSource.BOOKMARKS) {
            ApiProvider.getFishbowlAPI().getBookmarks(start, count)
        } else {
            ApiProvider.getFishbowlAPI().getActivities("posts", start, count)
        }
    }

    private var currentTab: ShareSource = ShareSource.LIKED
    private val selectedIds = arrayListOf<String>()

    /**
     * A posts-sent event clears the pending message and every remembered selection, then scrolls
     * to the newest entry. This runs on the UI thread when a host activity exists.
     */
    private fun subscribeToPostsSent() {
        postsSentSubscription = EventBus.getInstance().events()
            .filter { it.type == EventType.DM_POSTS_SENT }
            .subscribe({
                view.getHostActivity()?.runOnUiThread {
                    pendingMessage = null
                    selectedIds.clear()
                    view.scrollToBottom()
                }
            }, { Logger.logError(it) })
    }

    private fun subscribeToModelUpdates() {
        modelSubscription = EventBus.getInstance().events()
            .filter { it.type == EventType.DM_MODEL_UPDATED }
            .subscribe({
                // Model-update events carrying anything other than MessageData are ignored.
                val message = it.data as? MessageData
                if (message != null) {
                    view.addMessage(message)
                }
            }, { Logger.logError(it) })
    }

    /**
     * Loading posts
     */
    fun loadPosts(state: ShareSource = currentTab, start: Int = 0, count: Int = 20) {
        view.setMessagesLoading(true)
        view.setReadState(start == 0, state.value)
        view.setChatEnabled(false)

        // The tab is recorded before the fetch. A call with the same tab fetches from start and adds
        // to the posts shown; a changed tab clears them when its page arrives.
        val tabChanged = currentTab != state
        currentTab = state

        val postsObservable = fetchPosts(state, start, count)

        receive<MyPostsResponse> {
            submit(postsObservable)
            onNext = { posts ->
                reachedEnd = posts.posts.isNullOrEmpty()

                // when changing tabs, clear out displayed posts
                if (tabChanged)
                    view.clearMessages()

                // update subtitle
                view.setReadState(reachedEnd && start == 0, state.value)

                // add new posts and handle any still-selected
                if (!reachedEnd) {
                    val copy = ArrayList<PostModel>()
                    for (post in posts.posts) {
                        // mark them if they should still be checked
                        post.isSelected = selectedIds.contains(post.id)
                        copy.add(post)
                    }

                    view.setPosts(copy)
                }

                // keep the loading indicator only while more posts may follow
                view.setMessagesLoading(!reachedEnd)
            }
        }
    }

    /**
     * Message handling
     */
    private var pendingMessage: MessageData? = null

    fun toggleDirectMessage() {
        val user = getCurrentUser()
        // Both the toggle payload and the posted pair use this message. The update is null when
        // the toggle clears the pending message.
        val sentData = MessageData(2, null, user?.userId)

        val updatedMessage = if (pendingMessage == null) {
            pendingMessage = sentData
            // If no profile image URL is available, the user's initials stand in for the avatar.
            if (user?.profileUrl.isNullOrEmpty()) {
                getCurrentUser()?.userInitials
            } else {
                user?.profileUrl
            }
        } else {
            pendingMessage = null
            null
        }

        val visible = pendingMessage != null

        EventBus.getInstance().post(BusEvent(EventType.DATA_EVENT, updatedMessage))

        EventBus.getInstance().post(BusEvent(EventType.DATA_EVENT, Pair(visible, sentData)))

        view.setTypingVisible(visible)
    }

    /**
     * The view flags are reset on every call. The user details below are bound only once per
     * presenter.
     */
    fun bindProfile() {
        view.apply {
            setMessagesLoading(false)
            setReadState(false, null)
            setChatEnabled(true)
            setTypingVisible(hasPendingMessage())
        }

        // profile details only need one-time population
        if (profileLoaded)
            return
        val user = getCurrentUser()

        user?.let { view.showUserMenu(it) }

        view.setMessageText(user?.profileUrl)
        view.showMessage(user?.firstAndLastName ?: "")
        view.showNotice(user?.companyDisplayName ?: "")

        // A title that is pending or rejected is passed with false, and any other state with true.
        val userTitleState = user?.titleState == TitleState.UserTitleStatePending || user?.titleState == TitleState.UserTitleStateRejected
        view.setSearchText(user?.professionalTitle ?: "", !userTitleState)
        // When the user has no crowd, the stored crowd-name preference is used instead.
        val linkedCrowd = user?.crowd?.name ?: StringPreference.USER_CROWD_NAME.string
        view.showError("$linkedCrowd | ${user?.division}")

        view.showWarning(user?.location ?: "")

        view.setPosition(user?.points ?: 0)

        profileLoaded = true
    }

    fun hasPendingMessage(): Boolean {
        return pendingMessage != null
    }

    override fun onModelSelected(position: Int, model: ViewHolderModel) {
        val newMessageData = MessageData(3, null, null, model.id)
        val value = if (model is PostModel) {
            // The selected value is read before the flip, so the posted pair carries the new
            // state. The id is added when the tap selects the post and removed when it deselects it.
            val selected = !model.isSelected
            model.isSelected = !model.isSelected
            // A null id is stored as an empty string.
            if (selected) selectedIds.add(model.id ?: "") else selectedIds.remove(model.id ?: "")
            Pair(selected, newMessageData)
        } else {
            selectedIds.remove(model.id ?: "")
            null
        }

        // create a MessageData model for this posts and send it off
        EventBus.getInstance().post(BusEvent(EventType.DATA_EVENT, value))
        // update view after updating model
        view.updateItemAt(model, position)
    }

    override fun onLoadMore(start: Int) {
        // only load more if there is more to load!
        if (!reachedEnd) {
            loadPosts(currentTab, start)
        }
    }

    override fun start2() {
        super.start2()
        subscribeToModelUpdates()
        subscribeToPostsSent()
    }

    override fun onStart2() { /* nothing */ }

    override fun destroy() {
        // The bus subscriptions are disposed before the base class tears down.
        modelSubscription?.dispose()
        postsSentSubscription?.dispose()
        super.destroy()
    }
}
