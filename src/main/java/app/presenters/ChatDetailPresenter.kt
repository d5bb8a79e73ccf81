/*
 * Runs the screen for one direct-message thread. It loads the thread from UserThreadCache or the
 * API, shows its header and messages, sends typed text and queued posts, and reports view and send
 * actions to analytics. Event-bus subscriptions feed live messages, accept, cancel and leave
 * notices, connection changes and post selections into the same fields. These are threadId,
 * userThread, currentUserId, posts, connected and threadEmpty. threadId must be set before
 * loadThread runs, and destroy disposes every subscription and timer that initDisposables and the
 * send paths create.
 */
package app.presenters

import app.adapters.ChatAdapter
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.json.adapters.AppDate
import app.postfeed.BasePresenter
import app.prefs.Prefs
import app.support.Debouncer
import app.support.DateUtils
import app.support.TickTimer
import app.support.UserThreadCache
import app.tracking.events.ActionEvent
import app.tracking.events.InterruptEvent
import app.ui.chat.ChatView
import ui.dialog.DialogBuilders
import app.util.CommentActions
import app.util.getCurrentUser
import app.util.findCurrentUser
import app.util.findOtherUser
import app.util.isCreator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatHeaderModel
import com.vallevia.fishbowl.model.chat.ChatMessageType
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.ChatPostsModelType
import com.vallevia.fishbowl.model.chat.MessageData
import com.vallevia.fishbowl.model.chat.SystemMessageType
import com.vallevia.fishbowl.model.chat.ThreadCanceled
import com.vallevia.fishbowl.model.chat.UserAcceptedModel
import com.vallevia.fishbowl.model.chat.UserLeftModel
import com.vallevia.fishbowl.model.realm.ThreadConfiguration
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import retrofit2.HttpException
import kotlin.Pair
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ChatDetailPresenter(val view: ChatView) : BasePresenter(view), ChatAdapter.ChatPagingListener {
    /**
     * Id of the thread on screen; every API call and every bus-event match is keyed on it, so it
     * must be set before loadThread.
     */
    var threadId: String? = null
    /**
     * Internal id of the signed-in participant, set in buildChatHeader and refreshed from each
     * send response; used to tell own messages from the other user's.
     */
    var currentUserId: String? = null
    var userThread: UserThreadModel? = null
    private var chatEventSubscription: Disposable? = null
    private var dataEventSubscription: Disposable? = null
    private var connectionEventSubscription: Disposable? = null
    private var threadEmpty: Boolean = false
    /**
     * Countdown that blocks posting when the creator's initial posting window ends; started only
     * by checkPostingTimer.
     */
    private var postingTimer: TickTimer? = null
    /**
     * The single pending delayed call to view.showChatEmpty; each scheduleDelayedAction call
     * replaces it.
     */
    private var delaySubscription: DisposableObserver<Boolean>? = null
    /**
     * Tracks the last DM connection event; while false, sendDirectMessage sends nothing.
     */
    private var connected: Boolean = true
    /**
     * Shared by fetchUpdatedMessages and loadThreadMessages, which run their message requests only
     * inside its onSuccess callback.
     */
    private val confirmSubject = Debouncer<Boolean>()
    /**
     * Posts selected through DATA_EVENT pairs, waiting to be sent with the next direct message.
     */
    private val posts = ArrayList<MessageData>()

    /**
     * Adds the three event-bus subscriptions after the base setup; they stay active until destroy.
     */
    override fun initDisposables() {
        super.initDisposables()
        subscribeChatEvents()
        subscribeDataEvents()
        subscribeConnectionEvents()
    }

    override fun onLastMessageShown() {
    }

    /**
     * Fetching newer messages is skipped while the last full load returned an empty thread.
     */
    override fun onFirstMessageShown() {
        if (!threadEmpty) {
            CommentActions.fetchNewMessages(threadId, view.chatId) { threadId: String, timeStamp: Long ->
                fetchUpdatedMessages(threadId, timeStamp)
            }
        }
    }

    /**
     * Releases the bus subscriptions, the posting countdown and the pending delayed action before
     * the base teardown, so no callback reaches the view afterwards.
     */
    override fun destroy() {
        chatEventSubscription?.dispose()
        dataEventSubscription?.dispose()
        connectionEventSubscription?.dispose()
        cancelPostingTimer()
        delaySubscription?.dispose()
        super.destroy()
    }

    /**
     * The view event is only tracked once a thread has been loaded, since the analytics fields
     * read userThread.
     */
    override fun onStart2() {
        if (userThread != null) {
            trackMessageEvent(AnalyticsProperty.VIEW, AnalyticsEvent.DIRECT_MESSAGE_DETAILS.name.lowercase(Locale.ENGLISH), null)
        }
    }

    /**
     * A cached thread is used as is. Otherwise the thread is fetched, normalised, cached, and then
     * shown by the same refreshHeader and checkPostingTimer steps.
     */
    fun loadThread() {
        userThread = UserThreadCache.getInstance().findThread(threadId)
        if (userThread != null) {
            refreshHeader()
            checkPostingTimer()
            return
        }
        buildRequest<UserThreadModel> {
            submit(getFishbowlAPI().getThread(threadId))
            setOnNext {
                userThread = it
                // Copies the enum states into plain value fields; a missing usersState becomes 0.
                userThread?.stateValue = userThread?.usersState?.value ?: 0
                userThread?.users?.forEach {
                    val sign = it.sign
                    // Each user's sign type is copied into signTypeValue, or set to an empty
                    // string when absent, which buildChatHeader later reads back.
                    sign?.signTypeValue = it.sign?.signType?.value ?: ""
                }
                UserThreadCache.getInstance().addThread(userThread)
                refreshHeader()
                checkPostingTimer()
            }
            // Only an HTTP 400 closes the screen; other failures leave it open without a thread.
            setOnError { throwable, fishbowlBackendErrors ->
                if (throwable is HttpException) {
                    if (throwable.code() == 400) {
                        view.closeScreen()
                    }
                }
            }
        }
    }

    /**
     * firstLoad is false for the full thread load and true for incremental updates, despite its
     * name.
     */
    private fun showMessageList(list: ArrayList<out BaseChatModel>, firstLoad: Boolean) {
        view.showChatMessages(list, firstLoad)
        // threadEmpty is set from the full list load and cleared by a non-empty update.
        // onFirstMessageShown uses it to skip fetching newer messages when the thread has none.
        if (!firstLoad || list.size > 0) threadEmpty = list.size == 0
        if (!firstLoad) {
            // Example: a full load with 3 items shows the intro prompt, and one with 4 shows the
            // write prompt; date separators count as items.
            if (list.size <= 3) {
                view.showChatTitle(view.getContext2().getString(R.string.intro_your_self))
            } else {
                view.showChatTitle(view.getContext2().getString(R.string.write_a_message))
            }
        }
    }

    /**
     * index scales the delay before the empty-state check; the typed message passes 1, and queued
     * posts pass the queue size.
     */
    private fun sendMessage(messageData: MessageData, index: Int) {
        buildRequest<ChatPostModel> {
            submit(getFishbowlAPI().sendThreadMessage(threadId, messageData))
            setOnNext {
                // The response's internalUserId replaces currentUserId, so later own-message
                // checks use the id the server reports.
                currentUserId = it.internalUserId
                EventBus.instance.post(BusEvent(EventType.DM_MODEL_UPDATED, messageData))
                trackMessageEvent(AnalyticsProperty.DIRECT_MESSAGE, null, it)
                view.showChatStatus(null)
                view.showChatUnread(0)
                view.showChatTitle(view.getContext2().getString(R.string.write_a_message))
                val threadState = userThread?.threadState
                if (threadState != null) {
                    // The first send by the thread creator marks the first message as sent, caches
                    // that, and stops the posting countdown.
                    if (!threadState.firstMessageSent) {
                        if (userThread?.isCreator() == true) {
                            threadState.firstMessageSent = true
                            UserThreadCache.getInstance().addThread(userThread)
                            cancelPostingTimer()
                        }
                    }
                }
                view.showChatMessage(it)
                // 500 ms per queued message
                scheduleDelayedAction(500 * index.toLong())
            }
        }
    }

    /**
     * Marks the chat as unarchived for the current user and caches it before sending anything.
     */
    fun sendDirectMessage(text: String) {
        if (connected) {
            userThread?.findCurrentUser()?.archivedByTheUser = false
            EventBus.instance.post(BusEvent(EventType.CHAT_UNARCHIVED, userThread))
            UserThreadCache.getInstance().addThread(userThread)
            view.showChatLoading()
            // Blank input is skipped. The emptiness check runs on the trimmed text.
            if (text.trim().length > 0) sendMessage(MessageData(0, text.trim()), 1)
            // Each queued post is sent with index posts.size, so with 3 queued posts every one
            // waits 1500 ms before the empty-state check.
            if (posts.isNotEmpty()) {
                subscribe(Observable.fromIterable(posts)
                        .doOnNext { sendMessage(it, posts.size) }
                        .doOnComplete {
                            // The queue is cleared only after every post has been handed to
                            // sendMessage, not after the server replies.
                            posts.clear()
                            EventBus.instance.post(BusEvent(EventType.DM_POSTS_SENT))
                        })
            }
        }
    }

    /**
     * Source-specific fields come from the sent model when one is given, otherwise from the thread
     * itself.
     */
    private fun trackMessageEvent(property: AnalyticsProperty, source: String?, model: ChatPostModel?) {
        val event = ActionEvent(property, ActionEvent.ActionSource.POST, source)

        val sourceFeed = userThread?.sourceFeed
        event.setBowlId(sourceFeed?.id)
        event.setBowlName(sourceFeed?.name)
        // Status is "engaged" if either the usersState enum or the copied stateValue equals
        // AVAILABLE, otherwise "pending".
        val status: String = if (userThread?.usersState == UserState.AVAILABLE) "engaged" else if (userThread?.stateValue == UserState.AVAILABLE.value) "engaged" else "pending"
        event.setStatus(status)
        // The thread creator's messages are tracked as outbound and everyone else's as inbound.
        event.setMessageType(if (userThread?.creatorId == getCurrentUser()?.userId) "outbound" else "inbound")
        event.setParticipants(2)
        event.setIdentitySelection("name")


        if (model != null) {
            event.setBirthPostId(model.id)
            event.setMessageId(model.threadId)
            event.setMediaType(model.messageType?.name?.lowercase(Locale.ENGLISH))
        } else {
            event.setBirthPostId(userThread?.sourceContent?.id)
            event.setMessageId(userThread?.id)
        }

        event.populate().send()
    }

    /**
     * action is "True" for accepting the join request and "False" for rejecting or cancelling it.
     */
    private fun trackInterruptAction(action: String) {
        val builder = InterruptEvent.empty()
        builder.builder().putString(AnalyticsProperty.INTERRUPT_ACTION, action)
                .putString(AnalyticsProperty.INTERRUPT_NAME, AnalyticsProperty.DIRECT_MESSAGE_APPROVE_CHAT.name.lowercase(Locale.ENGLISH))
                .putString(AnalyticsProperty.SCREEN, AnalyticsEvent.DIRECT_MESSAGE_DETAILS.name.lowercase(Locale.ENGLISH))
        builder.send()
    }

    /**
     * Accepting keeps the screen open and broadcasts the updated thread returned by the server.
     */
    private fun acceptThread(threadId: String) {
        trackInterruptAction("True")
        buildRequest<UserThreadModel> {
            submit(getFishbowlAPI().acceptThread(threadId))
            setOnNext {
                UserThreadCache.getInstance().addThread(it)
                EventBus.instance.post(BusEvent(EventType.THREAD_UPDATED, it))
            }
        }
    }

    /**
     * Cancelling closes the screen on completion and broadcasts a leave event for the current
     * user, without touching the cache.
     */
    private fun cancelThread(threadId: String) {
        trackInterruptAction("False")
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().cancelThread(threadId))
            setOnDone {
                view.closeScreen()
                EventBus.instance.post(BusEvent(EventType.CHAT_EVENT, UserLeftModel(currentUserId ?: "", threadId)))
            }
        }
    }

    /**
     * Rejecting differs from cancelling by also removing the thread from UserThreadCache.
     */
    private fun rejectThread(threadId: String) {
        trackInterruptAction("False")
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().rejectThread(threadId))
            setOnDone {
                view.closeScreen()
                UserThreadCache.getInstance().removeThread(threadId, true)
                EventBus.instance.post(BusEvent(EventType.CHAT_EVENT, UserLeftModel(currentUserId ?: "", threadId)))
            }
        }
    }

    /**
     * Stamps the cached thread with the current ISO time as its last-seen date and re-caches it.
     */
    private fun markThreadSeen() {
        val thread = UserThreadCache.getInstance().findThread(threadId)
        if (thread != null) {
            thread.lastSeenDate = DateUtils.formatIsoTimestamp(Date())
            UserThreadCache.getInstance().addThread(thread)
        }
        EventBus.instance.post(BusEvent(EventType.THREAD_UPDATED, thread))
    }

    /**
     * Loads only the messages newer than timeStamp and may replace threadId with the one from the
     * callback.
     */
    private fun fetchUpdatedMessages(threadId: String, timeStamp: Long) {
        confirmSubject.debounce(true, onSuccess = {
            this.threadId = threadId
            val list = ArrayList<ChatPostModel>()
            buildRequest<List<ChatPostModel>> {
                submit(getFishbowlAPI().getThreadMessagesSince(threadId, timeStamp))
                setOnNext {
                    list.addAll(it)
                    // Passed as an incremental update, so the title stays unchanged and
                    // threadEmpty can only be cleared here.
                    showMessageList(list, firstLoad = true)

                }
            }
        })
    }

    /**
     * buildChatHeader sets currentUserId before loadThreadMessages starts, and the message loop
     * uses that id to detect own messages.
     */
    private fun refreshHeader() {
        val model = buildChatHeader()
        view.showChatHeader(model)
        view.showChatPair(model.title ?: "", userThread?.sourceFeed?.name ?: "")
        checkJoinRequest()
        loadThreadMessages()
        markThreadSeen()
    }

    /**
     * The header stays empty apart from its type when the thread has no other user.
     */
    private fun buildChatHeader(): ChatHeaderModel {
        val model = ChatHeaderModel(ChatPostsModelType.HEADER)
        userThread?.findOtherUser()?.let {
            model.userId = it.userId
            val title = StringBuilder()
            title.append(it.crowdName)
            // Example: crowdName "Design" with division "North" gives "Design | North"; an empty
            // or null division gives "Design".
            if (!it.division.isNullOrEmpty()) title.append(" | " + it.division)
            model.subTitle = title.toString()
            model.date = userThread?.date
            model.title = it.sign?.text ?: ""
            model.sourceFeedId = userThread?.sourceFeed?.id
            model.sourceFeedName = userThread?.sourceFeed?.name
            model.sourceFeedIcon = userThread?.sourceFeed?.iconUrl
            model.internalUserId = it.internalUserId
            model.signAccent = it.signAccent()
            model.signType = SignType.getTypeByString(it.sign?.signTypeValue)
            model.threadId = userThread?.id
            model.firstName = it.firstName
            model.lastName = it.lastName
            model.profileImageUrl = it.profileImageUrl
            // Set inside the other-user block, so currentUserId stays unchanged when no other user
            // is found.
            currentUserId = userThread?.findCurrentUser()?.internalUserId
        }
        return model
    }

    /**
     * Builds the full message list with date separators and notes whether the current user has
     * already posted.
     */
    private fun loadThreadMessages() {
        confirmSubject.debounce(true, onSuccess = {
            val list = ArrayList<ChatPostModel>()
            buildRequest<List<ChatPostModel>> {
                submit(getFishbowlAPI().getThreadMessages(threadId))
                setOnNext {
                    it.forEachIndexed { index, chatPostModel ->
                        // Insert a date separator where a day or more passed since the previous message
                        if (index != 0) {
                            // A missing date on the previous message becomes an empty string. The
                            // separator is labelled with the new day.
                            val date = it.get(index - 1).date ?: ""
                            // Example: two messages 30 hours apart give a duration of at least 1
                            // day, so the list becomes [first, separator, second].
                            if (DateUtils.getDurationBetween(date, chatPostModel.date, TimeUnit.DAYS) >= 1) {
                                list.add(buildDateSeparator(chatPostModel.date))
                            }
                        }
                        // Any non-system message from the current user marks the first message as
                        // sent on the thread state.
                        if (chatPostModel.messageType != ChatMessageType.SYSTEM_MESSAGE && chatPostModel.internalUserId == currentUserId) userThread?.threadState?.firstMessageSent = true
                        list.add(chatPostModel)
                    }
                    showMessageList(list, false)
                    // Uses the default 500 ms delay before the empty-state check.
                    scheduleDelayedAction()
                }
            }
        })
    }

    /**
     * Separators are system messages with no user id; a null or empty date leaves messageData
     * unset.
     */
    fun buildDateSeparator(date: String?): ChatPostModel {
        val model = ChatPostModel()
        model.messageType = ChatMessageType.SYSTEM_MESSAGE
        if (!date.isNullOrEmpty()) {
            val data = MessageData()
            data.text = AppDate(date).formatWith("EEE, MMM d, yyyy")
            model.messageData = data
        }
        return model
    }

    private fun justTrue(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * Disposing the previous observer first ensures that only the latest request calls
     * showChatEmpty. Example: calls with 1500 and then 500 ms give a single call after 500 ms.
     */
    fun scheduleDelayedAction(l1: Long = 500) {
        delaySubscription?.dispose()
        delaySubscription = object : DisposableObserver<Boolean>() {
            override fun onComplete() {

            }

            override fun onNext(t: Boolean) {
                view.showChatEmpty()
            }

            override fun onError(e: Throwable) {

            }
        }
        // The delay runs on a new thread, and the result is delivered on the Android main thread
        // so the view can be touched.
        Observable.defer { justTrue() }
                .delay(l1, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(delaySubscription)
    }

    /**
     * The dialog cannot be dismissed, so the user must either accept or reject.
     */
    private fun showJoinRequestDialog(threadId: String) {
        DialogBuilders.createBuilder(R.string.want_to_join_this_chat,
                null, R.string.accept, R.string.ignore,
                { dialog, which -> acceptThread(threadId) },
                { dialog, which -> rejectThread(threadId) }).cancelable(false).build().show()
    }

    private fun checkJoinRequest() {
        // The dialog only appears when the stored state requires the current user's acceptance and
        // the thread has an id.
        if (userThread?.stateValue == UserState.REQUIRES_ACCEPT_FROM_CURRENT_USER.value) showJoinRequestDialog(userThread?.id ?: return)
    }

    /**
     * If the other user has left, posting is blocked at once. Otherwise a creator who has not been
     * answered is blocked now or when the initial posting time runs out.
     */
    private fun checkPostingTimer() {
        val hasLeft = userThread?.findOtherUser()?.hasLeft ?: false
        if (hasLeft) {
            view.setChatState(true, R.string.no_users_are_in_this_thread)
        } else {
            val configuration = Prefs.getObject("thread_configurations", ThreadConfiguration::class.java)
            // Without a stored configuration baseTime is -1, so any elapsed time of zero or more
            // falls into the immediate-block branch.
            val baseTime = configuration?.initialPostingTime?.toLong() ?: -1L
            val date = userThread?.date ?: ""
            val threadTimePassed = DateUtils.getDurationBetween(date, DateUtils.getCurrentTimestamp(), TimeUnit.SECONDS)
            val isCreator = userThread?.isCreator() ?: false
            // Here the reply state comes from stateValue being AVAILABLE, not from
            // threadState.firstMessageSent.
            val firstMessageSent = userThread?.stateValue == UserState.AVAILABLE.value
            if (threadTimePassed >= baseTime && isCreator) {
                if (!firstMessageSent) view.setChatState(true, R.string.wait_for_user_s_reply_before_posting_again)

            }
            // Block posting once the initial posting time runs out
            if (threadTimePassed < baseTime && isCreator) {
                if (!firstMessageSent) {
                    // Example: a baseTime of 3600 s with 600 s already passed schedules the block
                    // after 3000 s, which is 3,000,000 ms.
                    postingTimer = TickTimer({ view.setChatState(true, R.string.wait_for_user_s_reply_before_posting_again) }, (baseTime - threadTimePassed) * 1000)
                    postingTimer?.start()
                }
            }
        }
    }

    fun cancelPostingTimer() {
        postingTimer?.cancel()
    }


    /**
     * The first button only re-enables scrolling; the second cancels the thread when userThread
     * has an id.
     */
    fun showCancelRequestDialog() {
        DialogBuilders.createBuilder(R.string.cancel_chat_request,
                R.string.your_request_will_be_canceled,
                R.string.send_intro, R.string.cancel_request,
                { dialog, which -> view.setChatScrollable(true) },
                { dialog, which -> userThread?.id?.let { cancelThread(it) } }).build().show()
    }

    /**
     * Handles chat bus events for any thread, filtering each case by threadId; view updates are
     * posted to the UI thread.
     */
    private fun subscribeChatEvents() {
        chatEventSubscription = EventBus.getInstance().events()
                .filter { t -> t.type == EventType.CHAT_EVENT }
                .subscribe(Consumer {
                    val data = it.data
                    if (data is ChatPostModel) {
                        val model = data as ChatPostModel
                        // Shows messages from other users and every system message, but only for
                        // this thread; own messages were already shown by sendMessage.
                        if ((model.internalUserId != currentUserId) || model.messageType == ChatMessageType.SYSTEM_MESSAGE) {
                            if (model.threadId == threadId) {
                                view.getBaseActivity().runOnUiThread {
                                    view.showChatMessage(model)
                                    scheduleDelayedAction()
                                }
                            }
                        }
                        // A reply from the other user re-enables posting.
                        if (model.messageType != ChatMessageType.SYSTEM_MESSAGE && model.threadId == threadId && model.internalUserId != currentUserId) {
                            view.getBaseActivity().runOnUiThread {
                                view.setChatState(false, R.string.wait_for_user_s_reply_before_posting_again)
                            }
                        } else if (model.messageType == ChatMessageType.SYSTEM_MESSAGE && model.threadId == threadId && model.messageData?.messageSubType == SystemMessageType.USER_JOINED.ordinal) {
                            view.getBaseActivity().runOnUiThread {
                                view.setChatState(false, R.string.no_users_are_in_this_thread)
                            }
                        }
                    } else if (data is UserAcceptedModel) {
                        val model = data as UserAcceptedModel
                        if (userThread?.id == model.threadId) {
                            val threadState = userThread?.threadState
                            threadState?.firstMessageSent = true
                            userThread?.stateValue = UserState.AVAILABLE.value
                            UserThreadCache.getInstance().addThread(userThread)
                            cancelPostingTimer()
                            view.getBaseActivity().runOnUiThread {
                                view.setChatState(false, R.string.wait_for_user_s_reply_before_posting_again)
                            }
                        }
                    } else if (data is ThreadCanceled) {
                        val threadState = userThread?.threadState
                        // The screen closes on a cancel of its own thread only while no first message has been sent.
                        // If threadState is null, the cancel is ignored.
                        if (threadState != null && !threadState.firstMessageSent && data.threadId == threadId) view.getBaseActivity().runOnUiThread { view.closeScreen() }
                    } else if (data is UserLeftModel && data.threadId == threadId) {
                        // Only a left event of this thread blocks posting.
                        view.getBaseActivity().runOnUiThread {
                            view.setChatState(true, R.string.no_users_are_in_this_thread)
                        }

                    }
                },
                        Consumer { Timber.e(it) })
    }

    /**
     * Follows DM connection loss and recovery for this screen.
     */
    private fun subscribeConnectionEvents() {
        connectionEventSubscription = EventBus.getInstance().events()
                .filter { t -> t.type == EventType.DM_CONNECTION_LOST || t.type == EventType.DM_CONNECTION_CONNECTED }
                .subscribe(Consumer {
                    // A reconnect reloads the whole message list, and setChatTypingVisible is
                    // called with true only while the connection is lost.
                    connected = it.type == EventType.DM_CONNECTION_CONNECTED
                    if (connected) loadThreadMessages()
                    view.getBaseActivity().runOnUiThread {
                        view.setChatTypingVisible(it.type == EventType.DM_CONNECTION_LOST)
                    }
                },
                        Consumer { Timber.e(it) })
    }

    /**
     * DATA_EVENT payloads are dispatched by type: strings set the status, integers set the unread
     * count, pairs update the post queue and null clears the status.
     */
    private fun subscribeDataEvents() {
        dataEventSubscription = EventBus.getInstance().events()
                .filter { t -> t.type == EventType.DATA_EVENT }
                .subscribe(Consumer {
                    val data = it.data
                    when (data) {
                        is String -> view.showChatStatus(data)
                        is Int -> view.showChatUnread(data)
                        is Pair<*, *> -> {
                            // first: whether the post was selected, second: the post's message data
                            val value = data.first as Boolean
                            val messageData = data.second as MessageData
                            if(!value) {
                                // Removes only the first queued post that matches by postId, or by
                                // profileId when that is not null; a post that is not queued is
                                // ignored.
                                val index = posts.indexOfFirst { messageData.postId == it.postId || (messageData.profileId != null && messageData.profileId == it.profileId)}
                                if (index >= 0) posts.removeAt(index)
                            }
                            else {
                                posts.add(messageData)
                            }
                            // After every selection change the unread indicator shows how many
                            // queued posts have type 3.
                            view.showChatUnread(posts.count { it.type == 3 })
                        }
                        null -> view.showChatStatus(null)
                    }
                },
                        Consumer { Timber.e(it) })
    }
}
