/*
 * Drives the main screen by listening on the app-wide EventBus for chat, tutorial, session, tab,
 * compose, privacy and badge events, and turning them into calls on MainScreenView. It also keeps
 * UserThreadCache in step with server data and with incoming chat events. initDisposables opens
 * all eight bus subscriptions and destroy disposes the same eight, so the two calls must be
 * paired. Thread data flows from fetchUserThreads or CHAT_EVENT payloads into cache updates, and a
 * new direct message may raise an in-app pop-up. The checklist button animation reads and writes
 * counters in Prefs, and checklistTaskName carries the last completed task from the task event
 * into that animation.
 */
package app.presenters

import app.base.BaseActivity
import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.chat.ChatMessageType
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.SystemMessageType
import com.vallevia.fishbowl.model.chat.ThreadCanceled
import com.vallevia.fishbowl.model.chat.UserAcceptedModel
import com.vallevia.fishbowl.model.chat.UserLeftModel
import com.vallevia.fishbowl.model.user.TutorialTask
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.ChatActivity
import contacts.ContactsUploader
import app.json.adapters.AppDate
import app.dialogs.JoinRequestSheet
import app.dialogs.RoomActionsDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.util.getCurrentUser
import app.util.currentUser
import app.util.currentUserId
import app.util.findCurrentUser
import app.util.findOtherUser
import app.util.showInActivity
import app.util.showInCurrentActivity
import app.util.toWordNumber
import app.util.getTutorialTasks
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import app.navigation.Navigator
import app.prefs.Prefs
import app.dravetra.buildRequest as receive
import app.dravetra.buildRequest
import retrofit2.Response
import session.UserSessionManager
import app.support.AndroidUtils
import app.support.DateUtils
import support.PrivacyPolicyHelper
import app.support.RoomJoinHandler
import app.support.StringUtils
import app.support.UserThreadCache
import app.tabs.HomeTab as NavigationTabs
import app.ui.chat.MainScreenView
import java.util.Date
import java.util.concurrent.TimeUnit

class HomePresenter(private val view: MainScreenView) : BasePresenter(view) {

    /**
     * Handles for the bus subscriptions that initDisposables opens; destroy disposes each of them,
     * and a null handle is skipped there.
     */
    private var chatEventSubscription: Disposable? = null
    private var composeSubscription: Disposable? = null
    private var tabSwitchSubscription: Disposable? = null
    private var checklistOpenedSubscription: Disposable? = null
    private var sessionCompleteSubscription: Disposable? = null
    private var taskCompletedSubscription: Disposable? = null
    private var meBadgeSubscription: Disposable? = null
    private var privacyPolicySubscription: Disposable? = null

    /**
     * Set when a TUTORIAL_TASK_COMPLETED event arrives and read by updateChecklistFab to decide on
     * confetti; it is reset to null after confetti plays.
     */
    private var checklistTaskName: String? = null
    /**
     * Non-null while a join-request sheet is showing, so showBowlRequestDialog opens at most one
     * at a time; the sheet's callback sets it back to null.
     */
    private var requestDialog: JoinRequestSheet? = null

    private fun subscribeChatEvents() {
        // delay(100, MILLISECONDS) runs on RxJava's computation scheduler by default, so the
        // handler below runs off the thread that posted the event.
        chatEventSubscription = EventBus.getInstance().observe()
            .filter { event: BusEvent -> event.type == EventType.CHAT_EVENT }
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribe { s ->
                val eventData = s.data
                // A posted message updates its cached thread and may show a pop-up; the branches
                // below handle a thread payload, an acceptance, a user leaving and a cancelled
                // thread. A CHAT_EVENT with no data, as refreshUserThreads posts, matches none of
                // these branches and is ignored here.
                if (eventData is ChatPostModel) {
                    var messageTitle: String? = null
                    if (eventData.messageType != ChatMessageType.SYSTEM_MESSAGE) {
                        val thread: UserThreadModel? =
                            UserThreadCache.getInstance().findThread(eventData.threadId)
                        val otherUser: ThreadUser? = if (thread != null) thread.findOtherUser() else null
                        val currentUser1: ThreadUser? = if (thread != null) thread.findCurrentUser() else null
                        val archivedByTheUser =
                            currentUser1?.archivedByTheUser ?: false
                        // A new non-system message in a thread the user had archived unarchives it
                        // locally, and CHAT_UNARCHIVED is announced with the thread.
                        if (archivedByTheUser) {
                            val currentUser2 =
                                if (thread != null) thread.findCurrentUser() else null
                            currentUser2?.archivedByTheUser = false
                            EventBus.getInstance()
                                .post(BusEvent(EventType.CHAT_UNARCHIVED, thread))
                        }
                        thread?.threadState?.lastInternalUserId = eventData.internalUserId
                        thread?.threadState?.lastMessage = eventData.messagePreview
                        thread?.threadState?.lastMessageDate = eventData.date
                        val currentThreadId =
                            Prefs.getString("current_chat_thread_id", "")
                        // The thread counts as seen now only when it is the one stored as
                        // current_chat_thread_id; for any other thread lastSeenDate becomes null,
                        // so it reads as unseen.
                        thread?.lastSeenDate =
                            if (eventData.threadId == currentThreadId) DateUtils.formatIsoTimestamp(
                                Date()
                            ) else null
                        // A message from the other participant shows that they are back in the
                        // thread, so their left flag is cleared.
                        if (thread?.id == eventData.threadId && eventData.internalUserId == otherUser?.internalUserId) {
                            updateThreadLeft(eventData.threadId, false)
                        }
                        UserThreadCache.getInstance().addThread(thread)
                        if (otherUser != null) {
                            // For a normal message the pop-up title is the other participant's
                            // sign text, so a thread missing from the cache gives no title and no
                            // pop-up.
                            messageTitle = otherUser.sign?.text
                        }
                    } else {
                        messageTitle = eventData.messageData?.userSign
                    }
                    // This check runs for system and normal messages alike; a USER_JOINED system
                    // message also clears the other user's left flag.
                    if (eventData.messageData?.messageSubType == SystemMessageType.USER_JOINED.ordinal) {
                        updateThreadLeft(eventData.threadId, false)
                    }
                    if (messageTitle != null) {
                        showChatPopUp(
                            InAppPopUpModel(
                                messageTitle, eventData.messagePreview ?: ""
                            ), eventData.threadId
                        )
                    }
                } else if (eventData is UserThreadModel) {
                    // A thread payload gets its numeric state from usersState, or 3 when that is
                    // missing; refreshUserThreads uses -1 in the same case.
                    eventData.stateValue = eventData.usersState?.value ?: 3
                    if (eventData.users != null) {
                        for (user in eventData.users) {
                            if (user.sign == null) {
                                continue
                            }
                            // Copies the sign type's value into signTypeValue, or "" when there is
                            // no sign type; users with no sign are skipped.
                            user.sign!!.signTypeValue =
                                user.sign?.signType?.value ?: ""
                        }
                    }
                    UserThreadCache.getInstance().addThread(eventData)
                } else if (eventData is UserAcceptedModel) {
                    val thread: UserThreadModel? =
                        UserThreadCache.getInstance().findThread(eventData.threadId)
                    // An acceptance marks the first message as sent and the thread as AVAILABLE,
                    // then stores the thread back.
                    thread?.threadState?.firstMessageSent = true
                    thread?.stateValue = UserState.AVAILABLE.value
                    UserThreadCache.getInstance().addThread(thread)
                } else if (eventData is UserLeftModel) {
                    val thread: UserThreadModel? =
                        UserThreadCache.getInstance().findThread(eventData.threadId)
                    val currentThreadUser: ThreadUser? =
                        if (thread != null) thread.findCurrentUser() else null
                    val otherThreadUser: ThreadUser? = if (thread != null) thread.findOtherUser() else null
                    // The current user leaving drops the thread from the cache, while the other
                    // user leaving only flags them as gone.
                    if (thread?.id == eventData.threadId) {
                        if (eventData.internalUserId == currentThreadUser?.internalUserId) {
                            UserThreadCache.getInstance().removeThread(eventData.threadId, true)
                        } else if (eventData.internalUserId == otherThreadUser?.internalUserId) {
                            updateThreadLeft(eventData.threadId, true)
                        }
                    }
                } else if (eventData is ThreadCanceled) {
                    UserThreadCache.getInstance().removeThread(
                        eventData.threadId, true
                    )
                }
            }
    }

    // Marks the other participant of the thread as having left (or come back).
    private fun updateThreadLeft(threadId: String?, hasLeft: Boolean) {
        val thread = UserThreadCache.getInstance().findThread(threadId)
        // Picks the first user whose userId differs from currentUserId; a thread or user that is
        // not found leaves nothing changed except the addThread call.
        val otherUser: ThreadUser? = thread?.users?.find { u: ThreadUser -> u.userId != currentUserId }
        otherUser?.hasLeft = hasLeft
        UserThreadCache.getInstance().addThread(thread)
    }

    private fun subscribeChecklistOpened() {
        checklistOpenedSubscription =
            EventBus.getInstance().observe().filter { it: BusEvent -> it.type == EventType.TUTORIAL_CHECKLIST_ACTIVITY_OPENED }
                .subscribe { view.setTooltipVisibility(View.GONE) }
    }


    private fun subscribeTaskCompleted() {
        taskCompletedSubscription =
            EventBus.getInstance().observe().filter { it: BusEvent -> it.type == EventType.TUTORIAL_TASK_COMPLETED }
                .subscribe { event ->
                    val eventData = event.data
                    if (eventData is ChecklistTask) {
                        // The task name is kept even when the animation is skipped, so a later
                        // updateChecklistFab call can still use it.
                        checklistTaskName = eventData.taskName
                        // The button animation plays only when BowlPostsActivity is not in the
                        // task stack; it then runs as a non-intro play.
                        if (!AndroidUtils.isActivityInTasks(
                                view.getBaseActivity(), BowlPostsActivity::class.java
                            )
                        ) {
                            val fabAnimation: LottieAnimationView = view.getChecklistTooltipAnimation()
                            val fabConfetti: LottieAnimationView =
                                view.getChecklistConfettiAnimation()
                            updateChecklistFab(false, fabAnimation, fabConfetti)
                        }
                    }
                }
    }

    private fun subscribeSessionComplete() {
        sessionCompleteSubscription =
            EventBus.getInstance().observe().filter { it: BusEvent -> it.type == EventType.NEW_SESSION_COMPLETE }
                .subscribe {
                    // A completed session resets the bottom navigation, restores the Me tab badge
                    // from show_ended_live_room_badge, and then opens any pending join request.
                    view.resetBottomNavigation()
                    val showEndedLiveRoomBadge =
                        Prefs.getBoolean("show_ended_live_room_badge", false)
                    view.setMeTabBadge(showEndedLiveRoomBadge)
                    openPendingRequest()
                }
    }

    private fun subscribeComposeOpened() {
        composeSubscription =
            EventBus.getInstance().observe().filter { event: BusEvent -> event.type == EventType.OPEN_MAIN_FEED_COMPOSE_VIEW }
                .subscribe { s1 ->
                    val data = s1.data
                    // Any non-String payload opens the compose view with a null session id, after
                    // the feed tab is selected.
                    val sessionId = if (data is String) data else null
                    view.selectTab(NavigationTabs.FEED, 0L)
                    view.openComposeBowl(sessionId)
                }
    }

    private fun subscribeTabSwitch() {
        // The filter admits only NavigationTabs payloads, which keeps the cast in map from
        // failing.
        tabSwitchSubscription = EventBus.getInstance().observe().filter { event: BusEvent ->
            event.type == EventType.SWITCH_TO_NAVIGATION_TAB && event.data is NavigationTabs
        }.map { event -> event.data as NavigationTabs }
            .subscribe { mainTab: NavigationTabs ->
                view.selectTab(mainTab, 0L)
            }
    }

    private fun subscribePrivacyPolicy() {
        privacyPolicySubscription =
            EventBus.getInstance().observe().filter { event: BusEvent -> event.type == EventType.SHOW_PRIVACY_POLICY_ON_MAIN_SCREEN }
                .subscribe { event ->
                    val data = event.data
                    // The flag passed to PrivacyPolicyHelper defaults to true when the event
                    // carries no Boolean.
                    val savePrivacyPolicy = if (data is Boolean) data else true
                    PrivacyPolicyHelper.show(view.getBaseActivity(), savePrivacyPolicy, false)
                }
    }

    private fun subscribeMeBadge() {
        meBadgeSubscription =
            EventBus.getInstance().observe().filter { it: BusEvent -> it.type == EventType.UPDATE_ME_TAB_BADGE }
                .subscribe {
                    val showEndedLiveRoomBadge =
                        Prefs.getBoolean("show_ended_live_room_badge", false)
                    // Refreshes the Me tab badge from the same pref the session-complete handler
                    // reads.
                    view.setMeTabBadge(showEndedLiveRoomBadge)
                }
    }

    fun trackTutorialEnd() {
        // receive is buildRequest imported under another name; once a response arrives, the
        // current user is marked as having passed the tutorial, and the handler does not inspect
        // the response.
        receive<Response<Void>> {
            submit(getFishbowlAPI().trackTutorialEnd())
            onNext { response: Response<Void> ->
                currentUser?.isPassedTutorial = true
                null
            }
        }
    }

    fun checkAuthorizeRequired(): Boolean {
        val currentUser = getCurrentUser()
        // The result is true only when a current user exists and needToReaAuthorize says so; with
        // no user it is false and nothing is opened.
        val firebaseIdToken = currentUser != null && currentUser.needToReaAuthorize()
        if (firebaseIdToken) {
            Navigator.getInstance().openReAuthorize()
            view.closeScreen()
        }
        return firebaseIdToken
    }

    fun fetchUserThreads() {
        // Every chunk emitted by the request is appended to this list, so the stale-thread check
        // and the refresh each run on all threads received so far.
        val userThreads = ArrayList<UserThreadModel>()
        receive<List<UserThreadModel>> {
            submit(getFishbowlAPI().threads)
            onNext { userThreadsChunk: List<UserThreadModel> ->
                userThreads.addAll(userThreadsChunk)
                removeStaleThreads(userThreads)
                refreshUserThreads(userThreads)
            }
        }
    }

    private fun removeStaleThreads(fetchedThreads: ArrayList<UserThreadModel>?) {
        val threadsInCache: List<UserThreadModel> = UserThreadCache.getInstance().getAllThreads()
        // A null or empty list clears the whole cache; otherwise each cached thread that is not in
        // the fetched list is removed, using UserThreadModel's equality in contains.
        if (fetchedThreads == null || fetchedThreads.isEmpty()) {
            UserThreadCache.getInstance().clearThreads()
        } else {
            for (thread in threadsInCache) {
                if (thread != null && !fetchedThreads.contains(thread)) {
                    UserThreadCache.getInstance().removeThread(thread.id, true)
                }
            }
        }
    }

    private fun refreshUserThreads(mList: ArrayList<UserThreadModel>) {
        for (model in mList) {
            val oldModel = UserThreadCache.getInstance().findThread(model.id)
            // A fetched model has no local seen date, so it takes the one from the cached copy, or
            // null when the thread is new.
            model.lastSeenDate = if (oldModel != null) oldModel.lastSeenDate else null
            model.stateValue = model.usersState?.value ?: -1
            if (model.users != null) {
                for (user in model.users) {
                    if (user.sign == null) {
                        continue
                    }
                    user.sign!!.signTypeValue =
                        user.sign?.signType?.value ?: ""
                }
            }
            UserThreadCache.getInstance().addThread(model)
        }
        // Posts CHAT_EVENT with no data after all threads are stored, so listeners can refresh.
        EventBus.getInstance().post(BusEvent(EventType.CHAT_EVENT))
    }

    private fun showChatPopUp(popUpModel: InAppPopUpModel, threadId: String?) {
        val currentActivity = Navigator.getInstance().context
        // The pop-up is skipped when the current context is not a BaseActivity, when a chat screen
        // is in front, or when the thread is not cached. Tapping it opens the text screen for that
        // thread.
        val baseActivity = if (currentActivity is BaseActivity<*, *>) currentActivity else null
        if (baseActivity is ChatActivity) return
        if (UserThreadCache.getInstance().findThread(threadId) == null || baseActivity == null) return
        baseActivity.showInAppNotification(
            popUpModel, InAppNotificationType.DM_NOTIFICATION, 3000
        ) { Navigator.getInstance().openTextScreen(threadId) }
    }

    fun openSelroVio(selroVioModel: SelroVioModel) {
        // Only the status "active" joins or switches into the room with the FEED analytics event;
        // any other status shows RoomActionsDialog instead.
        if (selroVioModel.status == "active") {
            RoomJoinHandler(AnalyticsEvent.FEED).joinOrSwitchRoom(
                selroVioModel, selroVioModel.topic
            )
        } else {
            RoomActionsDialog.newInstance(selroVioModel)
                .showInActivity(view.getBaseActivity())
        }
    }

    // Plays the checklist FAB animation for recently registered users, up to the allowed number of times.
    fun updateChecklistFab(
        isIntro: Boolean,
        lottieView: LottieAnimationView,
        confettiLottieView: LottieAnimationView
    ) {
        val fabAnimationPlayedTimes = Prefs.getInt("show_checklist_fab_animation", 0)
        val lastCompletedTasksCount = Prefs.getInt("last_saved_completed_tasks_count", 0)
        val timesToShowFabAnimation = Prefs.getInt("times_to_show_fab_animation", 3)
        // The passed count comes from tasks whose state reports isPassed; tasks with no state are
        // not counted.
        var taskList: List<TutorialTask> = getCurrentUser()?.getTutorialTasks() ?: ArrayList()
        val passedTasks: MutableList<TutorialTask?> = ArrayList()
        for (task in taskList) {
            if (task!!.state?.isPassed == true){
                passedTasks.add(task)
            }
        }
        val completedTasksCount = passedTasks.size
        val totalTasks = taskList.size
        val daysPassedAfterRegistration = DateUtils.getDurationIn(
            System.currentTimeMillis(), AppDate(getCurrentUser()?.registrationDate).time, TimeUnit.DAYS
        )
        // Students with a non-empty country code never see the animation, but the completed count
        // below is still saved for them first.
        val apUser = getCurrentUser() != null && getCurrentUser()!!.isStudent && !StringUtils.isEmpty(
            AndroidUtils.getCountryCode(
                view.getContext2()
            )
        )
        // The count is saved before the checks, while lastCompletedTasksCount still holds the old
        // value. For example, a stored 2 with 3 passed now gives 3 > 2, so the animation plays
        // once, and the next call compares against 3.
        Prefs.putInt("last_saved_completed_tasks_count", completedTasksCount)
        // && binds tighter than ||, so an intro with all tasks passed returns here (for example 5
        // of 5), and so does any call for the student case above.
        if (isIntro && completedTasksCount == totalTasks || apUser) return
        // The animation runs only within 14 days of registration. An intro run needs the stored
        // play count to be below the allowed count; any other run needs more passed tasks than
        // were last saved. With the default of 3 this check passes at counts 0 to 2, so the intro
        // plays at most three times.
        if (daysPassedAfterRegistration <= 14 && (isIntro && fabAnimationPlayedTimes < timesToShowFabAnimation || completedTasksCount > lastCompletedTasksCount)) {
            view.setTooltipVisibility(View.VISIBLE)
            var speed = 1f
            if (isIntro) {
                // The tooltip appears only on the first intro play; each intro play raises the
                // stored play count by one and runs at 1.5 times speed.
                if (fabAnimationPlayedTimes == 0) {
                    view.showFabTooltip()
                }
                Prefs.putInt("show_checklist_fab_animation", fabAnimationPlayedTimes + 1)
                speed = 1.5f
            }
            lottieView.setSpeed(speed)
            lottieView.playAnimation()
            if (!isIntro) {
                // Confetti plays on a non-intro run when no task name is stored or when it is one
                // of the four listed tasks; other task names leave the name stored and play no
                // confetti.
                if (checklistTaskName == null || checklistTaskName ==
                    ChecklistTask.REACTION_TYPES.taskName ||
                    checklistTaskName == ChecklistTask.COMMENT.taskName ||
                    checklistTaskName == ChecklistTask.COMPANY_BOWL.taskName ||
                    checklistTaskName == ChecklistTask.JOIN_ONE_BOWL.taskName
                ) {
                    confettiLottieView.playAnimation()
                    checklistTaskName = null
                }
            }
            // Every text layer (KeyPath "**") has its text replaced through formatTaskProgress
            // while the animation plays.
            lottieView.addValueCallback(KeyPath("**"),
                LottieProperty.TEXT
            ) { frameInfo: LottieFrameInfo<CharSequence> -> formatTaskProgress(totalTasks, frameInfo) }
            // With tasks still open, playback runs from the "intro" marker, or from the marker
            // named by the old count's toWordNumber(), up to the marker for the new count.
            // Lottie's third argument, true, includes that end marker's start frame.
            if (completedTasksCount != totalTasks) {
                if (lottieView.composition != null) {
                    val startFrame =
                        if (isIntro) lottieView.composition!!.getMarker("intro")
                            ?.name else lottieView.composition!!.getMarker(
                            lastCompletedTasksCount.toWordNumber()
                        )?.name
                    val completedTasksFrame =
                        lottieView.composition!!.getMarker(completedTasksCount.toWordNumber())
                    val completedTasksFrameTime = completedTasksFrame?.name
                    lottieView.setMinAndMaxFrame(
                        startFrame, completedTasksFrameTime, true
                    )
                }
            } else {
                // With all tasks passed, playback runs from the old count's marker start, or the
                // composition start if that marker is missing, to the end of the composition.
                if (lottieView.composition != null) {
                    val lastCompletedTasksFrame =
                        lottieView.composition!!.getMarker(lastCompletedTasksCount.toWordNumber())
                    val startFrame = lastCompletedTasksFrame?.startFrame
                        ?: lottieView.composition!!.startFrame
                    lottieView.setMinAndMaxFrame(
                        startFrame.toInt(),
                        lottieView.composition!!.endFrame.toInt()
                    )
                }
            }
        }
    }

    // Keeps the "done/total" text of the animation from going past the total.
    private fun formatTaskProgress(totalTasks: Int, frameInfo: LottieFrameInfo<CharSequence>): CharSequence {
        // Takes the text before the first "/" as the done count. For example, with totalTasks 5,
        // "7/5" becomes "5/5", "3/5" stays "3/5", and a non-numeric part is kept as it is.
        val progress = frameInfo.startValue.split("/").toTypedArray()[0].trim()
        return (if (TextUtils.isDigitsOnly(progress) && progress.toInt() >= totalTasks) totalTasks.toString() else progress).toString() + "/" + totalTasks
    }

    fun requestContactsPermission() {
        // Contacts are uploaded only when READ_CONTACTS is already granted; this method asks for
        // nothing. Errors from the upload are passed to the emitter rather than thrown.
        if (AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS)) {
            subscribe(
                Observable.create { emitter: ObservableEmitter<Void> ->
                    try {
                        ContactsUploader.getInstance(view.getContext2()).uploadContactsIfIdle()
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                })
        }
    }

    private fun openPendingRequest() {
        val requestBowlId = Prefs.getString("rtj_bowl_id_question", "")
        if (requestBowlId == null || requestBowlId.isEmpty()) {
            return
        }
        // The stored bowl id is cleared before the sheet opens, so each pending request is shown
        // at most once.
        Prefs.putString("rtj_bowl_id_question", "")
        showBowlRequestDialog(requestBowlId)
    }

    private fun showBowlRequestDialog(requestBowlId: String) {
        val bundle = Bundle().apply {
            // The sheet receives the loaded bowl found by id and a note mode of 3 under these
            // keys.
            putSerializable(
                "com.vallevia.fishbowl.ui.dialogs.backend_bowl",
                UserSessionManager.getInstance().findLoadedBowlById(requestBowlId)
            )
            putSerializable("com.vallevia.fishbowl.ui.dialogs.request_note_mode", 3)
        }

        if (requestDialog == null) {
            requestDialog = JoinRequestSheet.create(bundle) {
                requestDialog = null
            }

            requestDialog?.showInCurrentActivity()
        }
    }

    override fun initDisposables() {
        // The base setup runs first, then the eight bus subscriptions. Calling this again without
        // destroy would overwrite the handles and leave the earlier subscriptions running.
        super.initDisposables()
        subscribeChatEvents()
        subscribeComposeOpened()
        subscribeSessionComplete()
        subscribePrivacyPolicy()
        subscribeMeBadge()
        subscribeChecklistOpened()
        subscribeTaskCompleted()
        subscribeTabSwitch()
    }

    override fun destroy() {
        // All eight handles are disposed before the base teardown runs.
        chatEventSubscription?.dispose()
        composeSubscription?.dispose()
        tabSwitchSubscription?.dispose()
        checklistOpenedSubscription?.dispose()
        sessionCompleteSubscription?.dispose()
        taskCompletedSubscription?.dispose()
        privacyPolicySubscription?.dispose()
        meBadgeSubscription?.dispose()
        super.destroy()
    }

    override fun onStart2() {
        // On start, only the analytics last-view tracking runs.
        AnalyticsManager.getInstance().eventProperties.trackLastView()
    }
}
