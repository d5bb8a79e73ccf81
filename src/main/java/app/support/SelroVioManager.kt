/*
 * Holds the state of the one voice room session this process is in: the room model, the join
 * response, the Agora engine, the mute, role and mode flags, and three event-bus subscriptions. A
 * session starts with setJoinRoomResponse. Then startVoice calls startServiceForRoom, which
 * subscribes to mute, in-app and connection events and starts the foreground service, and
 * startAgora creates the engine and applies the stored role. Bus events then update participants
 * and show pop-ups, and the moderation calls send fire-and-forget requests. leaveRoom stops the
 * service, leaves the channel and calls reset, which clears every field and subscription so a new
 * session can start.
 */
package app.support

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AgoraConnectionStateModel
import com.vallevia.fishbowl.model.AgoraMicroStateModel
import com.vallevia.fishbowl.model.AgoraVoice
import com.vallevia.fishbowl.model.ConvoEventModel
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.SelroVioPayLoad
import com.vallevia.fishbowl.model.SelroVioTexts
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.vallevia.fishbowl.model.InternalMessagePayload
import com.vallevia.fishbowl.model.JoinRoomResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.UserIdRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.utility.services.AgoraServiceUtil
import app.base.BaseActivity
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.dravetra.buildRequest as receive
import app.api.ApiProvider.getFishbowlAPI
import app.navigation.Navigator
import app.notifications.NotificationController
import app.tracking.events.RoomEvent
import app.tracking.events.ScreenEvent
import ui.dialog.DialogBuilders as DialogBuilderFactory
import app.util.getCurrentUser
import app.util.currentUserId
import app.util.getThemeColor
import app.util.getDisplayName
import app.util.setMicState
import app.events.EventBus
import app.events.EventType
import app.events.BusEvent
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Being an object, every caller shares one copy of these fields, so only one room session is held
 * at a time.
 */
object SelroVioManager {

    /**
     * Written only through setRoomModel, which also posts CONVO_ROOM_MODEL_UPDATED. reset sets it
     * back to null.
     */
    private var currentRoom: SelroVioModel? = null

    /**
     * Supplies the service's room id, the room deleted by endConversation and the local Agora uid
     * used by toggleMute. It stays null until setJoinRoomResponse.
     */
    private var joinRoomResponse: JoinRoomResponse? = null

    /**
     * Created only in startAgora. Every engine call uses ?., so before startAgora and after reset
     * those calls do nothing.
     */
    private var agoraEngine: AgoraEngine? = null

    /**
     * Given to startAgora. It is copied onto each room model set afterwards and passed to the
     * NotificationController built by initNotifications.
     */
    private var feedBowl: BackendBowl? = null
    /**
     * The local microphone flag. toggleMute flips it, and reset, becomeListener and refreshMute
     * clear it.
     */
    private var muted: Boolean = false
    /**
     * True from startRaiseHandTimer until cancelRaiseHand.
     */
    private var raiseHandPending: Boolean = false
    /**
     * Non-null once the service has been started. It makes startServiceForRoom a no-op and lets
     * leaveRoom stop that same service.
     */
    private var agoraServiceIntent: Intent? = null
    private var becomeListenerPending: Boolean = false

    /**
     * The delayed raise-hand request. While it is non-null, startRaiseHandTimer does not start a
     * second one.
     */
    private var raiseHandJob: RetryableRequest<Void>? = null
    private var notificationController: NotificationController? = null

    /**
     * These three are created in startServiceForRoom and disposed in reset.
     */
    private var roomSubscription: Disposable? = null
    private var inAppSubscription: Disposable? = null
    private var agoraSubscription: Disposable? = null

    /**
     * The last uplink quality seen for uid 0. Only a change from this value can raise the
     * poor-connection notice.
     */
    private var txQuality: Int = 1
    /**
     * Stays -1 until set. buildLeaveOptions treats 0 and 1 specially.
     */
    private var userRole: Int = -1
    /**
     * The client role passed to the engine. It starts at 2 and reset restores it.
     */
    private var stateMode: Int = 2

    fun isRaiseHandPending(): Boolean = raiseHandPending

    // Kotlin callers read the room state as properties
    val instance: SelroVioManager get() = this

    /**
     * Assigning the property goes through setRoomModel, so property writes also post the update
     * event.
     */
    var roomModel: SelroVioModel?
        @JvmName("roomModel") get() = currentRoom
        @JvmName("roomModel") set(value) = setRoomModel(value)

    var role: Int
        @JvmName("role") get() = userRole
        @JvmName("role") set(value) { userRole = value }

    val isMuted: Boolean @JvmName("muted") get() = muted

    val isOpenMode: Boolean @JvmName("openMode") get() = isOpenMode()

    val isRaiseHandPending: Boolean @JvmName("raiseHandPending") get() = raiseHandPending

    /** Set when the room makes this user a speaker, until refreshMute has applied the new role's mute state. */
    var isRoleChangePending: Boolean = false

    fun isMuted(): Boolean = muted

    fun setMuted(value: Boolean) {
        muted = value
    }

    /**
     * With no room this returns false, so open mode needs a loaded room whose mode is 0.
     */
    fun isOpenMode(): Boolean = currentRoom != null && currentRoom?.mode == 0

    fun getRole(): Int = userRole

    fun setRole(role: Int) {
        userRole = role
    }

    /**
     * Only a different value has any effect, and the engine receives it before it is stored. For
     * example, going from 2 to 1 sends role 1 to the engine, or the audience role without the
     * microphone permission, and then stores 1; a second call with 1 does nothing. Before
     * startAgora there is no engine, so the value is only stored.
     */
    fun setStateMode(mode: Int) {
        if (stateMode != mode) {
            applyAudioPermission(mode)
            stateMode = mode
        }
    }

    fun getStateMode(): Int = stateMode

    fun setBecomeListenerPending(pending: Boolean) {
        becomeListenerPending = pending
    }

    fun setJoinRoomResponse(response: JoinRoomResponse?) {
        joinRoomResponse = response
    }

    fun setAgoraMuted(z: Boolean) {
        agoraEngine?.muteAllRemoteAudio(z)
    }

    /**
     * Has the same effect as setAgoraMuted. leaveRoom calls it with false so remote audio is not
     * left muted.
     */
    fun setAgoraRemoteMute(z: Boolean) {
        agoraEngine?.muteAllRemoteAudio(z)
    }

    /**
     * A non-null model has its feed replaced by the held bowl when one exists. The posted event
     * carries the model as passed, so reset broadcasts null.
     */
    fun setRoomModel(model: SelroVioModel?) {
        currentRoom = model?.let {
            feedBowl?.let { bowl -> it.feed = bowl }
            it
        }
        EventBus.instance().post(BusEvent(EventType.CONVO_ROOM_MODEL_UPDATED, model))
    }

    /**
     * The bowl is stored before anything else, so room models set later get it. The engine is
     * initialized and joined before it is assigned, and AGORA_INITIALIZED is posted only after the
     * role has been applied.
     */
    fun startAgora(context: Context, bowl: BackendBowl?, agoraParams: AgoraVoice, roomId: String) {
        feedBowl = bowl
        val engine = AgoraEngine()
        engine.initialize(context, agoraParams)
        engine.joinChannel(agoraParams, roomId)
        agoraEngine = engine
        // The engine starts as audience: the role the room gave before the engine existed is applied now.
        applyAudioPermission(stateMode)
        EventBus.instance().post(BusEvent(EventType.AGORA_INITIALIZED))
    }

    /**
     * The three subscriptions are made before the service starts, so events it posts are not
     * missed. The room id extra comes from joinRoomResponse, which must already be set. On API 26
     * and above the service has to be started with startForegroundService.
     */
    fun startServiceForRoom(activity: Activity, agoraParams: AgoraVoice) {
        if (agoraServiceIntent != null) {
            return
        }
        subscribeAgoraMute()
        subscribeInAppEvents()
        subscribeConnectionChanged()
        val intent = Intent(activity, AgoraServiceUtil::class.java).apply {
            putExtra("com.vallevia.fishbowl.utility,service_extra_room_id", joinRoomResponse?._id)
            putExtra("com.vallevia.fishbowl.utility,service_extra_agora_params", agoraParams)
            putExtra("com.vallevia.fishbowl.utility,service_extra_bowl", currentRoom?.feed)
        }
        agoraServiceIntent = intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(agoraServiceIntent)
        } else {
            activity.startService(agoraServiceIntent)
        }
    }

    /**
     * The sender is looked up by the event's from key. When it is not among the participants,
     * speakRequest and the other types show nothing. muteRequest does not depend on the sender.
     */
    private fun subscribeInAppEvents() {
        inAppSubscription = EventBus.instance().observe()
            .filter { it.type == EventType.CONVO_ROOM_IN_APP }
            .subscribe { event ->
                val model = event.data
                if (model !is ConvoEventModel) return@subscribe
                val sender = currentRoom?.participants?.get(model.from)
                when (model.type) {
                    "muteRequest" -> {
                        // The moderator's mute request goes through toggleMute only while the
                        // user is live, so a user who is already muted stays muted.
                        if (!muted) toggleMute(false)
                        // Type 1 builds the muted-by-moderator message in buildInAppPayload.
                        showInternalNotification(1, null)
                        EventBus.instance().post(BusEvent(EventType.CONVOR_ROOM_MINI_PLAYER_UI_UPDATED))
                    }
                    "speakRequest" -> {
                        sender?.let {
                            EventBus.instance().post(BusEvent(EventType.CONVO_USER_UPDATED, it))
                            showInAppPopUp(it, null, model.type, InAppNotificationType.CONVO_ROOM)
                        }
                    }
                    else -> sender?.let {
                        showInAppPopUp(it, null, model.type, InAppNotificationType.CONVO_ROOM)
                    }
                }
            }
    }

    /**
     * Matches the event's uid against each participant's Agora uid. A speaker's mic icon follows
     * state 0 or 1, and only speakers cause CONVO_USER_UPDATED. Because toggleMute posts
     * AGORA_MUTE with the local uid, the local user's own entry is updated through this path too.
     */
    private fun subscribeAgoraMute() {
        agoraSubscription = EventBus.instance().observe()
            .filter { it.type == EventType.AGORA_MUTE }
            .subscribe { event ->
                val model = event.data
                if (model !is AgoraMicroStateModel) return@subscribe
                val participant = currentRoom
                    ?.participants
                    ?.values
                    ?.firstOrNull { it.agoraVoiceUid == model.uid }
                if (participant?.isSpeaker == true) {
                    participant.setMicState(model.state == 0)
                } else {
                    participant?.iconState = 0
                }
                if (participant?.isSpeaker == true) {
                    EventBus.instance().post(BusEvent(EventType.CONVO_USER_UPDATED, participant))
                }
            }
    }

    /**
     * Only events for uid 0 whose quality differs from the last one count. For example, qualities
     * 1, 5, 5, 2, 4 give a notice at 5 and again at 4, but not for the repeated 5.
     */
    private fun subscribeConnectionChanged() {
        roomSubscription = EventBus.instance().observe()
            .filter { it.type == EventType.AGORA_CONNECTION_CHANGED }
            .subscribe { event ->
                val model = event.data
                if (model is AgoraConnectionStateModel && model.uid == 0L && model.txQuality != txQuality) {
                    txQuality = model.txQuality
                    // Qualities 4 to 6 mean a poor local uplink
                    if (txQuality in 4..6) {
                        showInternalNotification(0, null)
                    }
                }
            }
    }

    /**
     * z only decides whether analytics are sent. Without a known local uid the flag still flips,
     * but no AGORA_MUTE event is posted.
     */
    fun toggleMute(z: Boolean = false) {
        muted = !muted
        agoraEngine?.muteLocalAudio()
        val uid = joinRoomResponse?.agoraVoice?.uid ?: -1L
        if (uid != -1L) {
            // State is 1 while the microphone is live and 0 while muted
            EventBus.instance().post(BusEvent(EventType.AGORA_MUTE, AgoraMicroStateModel(uid, (!muted).compareTo(false))))
        }
        if (z) {
            val token = if (muted) "room_mute" else "room_unmute"
            ScreenEvent().track(token)
        }
    }

    /**
     * The leave event and the analytics use currentRoom, so they come before reset clears it. The
     * service is stopped only when the navigator's context is an Activity. The remote unmute and
     * leaveChannel run before reset drops the engine, and onDone runs last.
     */
    fun leaveRoom(analyticsEvent: AnalyticsProperty?, onDone: (() -> Unit)? = null) {
        EventBus.instance().post(BusEvent(EventType.LEAVE_CONVO_ROOM, currentRoom))
        if (analyticsEvent != null) {
            currentRoom?.let {
                RoomEvent(analyticsEvent, AnalyticsEvent.ROOM)
                    .addRoomWithScreen(it)
                    .send()
            }
        }
        val context = Navigator.getInstance().context
        if (context is Activity && agoraServiceIntent != null) {
            context.stopService(agoraServiceIntent)
        }
        setAgoraRemoteMute(false)
        agoraEngine?.leaveChannel()
        reset()
        RoomSessionSync.disconnect()
        onDone?.invoke()
    }

    /**
     * A null map passes null to the engine. Otherwise the participants are copied into a new list.
     */
    fun updateParticipants(map: HashMap<String, ConvoUserModel>?) {
        val users = map?.map { it.value }?.let { ArrayList(it) }
        agoraEngine?.muteRemoteAudio(users)
    }

    /**
     * Returns quietly when the room id or user id is null or empty. Nothing is done with the
     * response.
     */
    fun inviteAsModerator(user: ConvoUserModel?) {
        val roomId = currentRoom?._id
        val userId = user?.userId
        if (roomId.isNullOrEmpty() || userId.isNullOrEmpty()) return
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().inviteModerators(roomId, UserIdRequest(userId)))
        }
    }

    /**
     * Uses the same guard as inviteAsModerator and sends the removal without handling the
     * response.
     */
    fun removeUser(user: ConvoUserModel?) {
        val roomId = currentRoom?._id
        val userId = user?.userId
        if (roomId.isNullOrEmpty() || userId.isNullOrEmpty()) return
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().removeParticipant(roomId, userId))
        }
    }

    /**
     * Success shows internal notification 8 for the invited user. Of the errors, only the two
     * unverified ones show a dialog; any other failure is silent.
     */
    fun sendSpeakInvite(user: ConvoUserModel?) {
        val roomId = currentRoom?._id
        val userId = user?.userId
        if (roomId.isNullOrEmpty() || userId.isNullOrEmpty()) return
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().sendSpeakInvites(roomId, UserIdRequest(userId)))
            onNext = {
                showInternalNotification(8, user)
            }
            onError = { _, errors ->
                if (errors == FishbowlBackendErrors.MODERATORS_UNVERIFIED ||
                    errors == FishbowlBackendErrors.SPEAKERS_UNVERIFIED
                ) {
                    DialogBuilderFactory.createBuilder(
                        R.string.only_verified_users_can_be_invited_up_on_stage,
                        null,
                        R.string.OK,
                        null
                    ).titleGravity(GravityEnum.START).build().show()
                }
            }
        }
    }

    /**
     * The items depend on userRole, and a choice is matched by its text in
     * onLeaveMenuItemSelected.
     */
    fun showLeaveMenu(context: Context, onLeave: (() -> Unit)? = null) {
        MaterialDialog.Builder(context)
            .negativeText(R.string.cancel)
            .items(buildLeaveOptions(context))
            .itemsCallback(buildLeaveMenuListener(context, onLeave))
            .build()
            .show()
    }

    /**
     * A missing current user counts as verified. The dialog appears only when the user is
     * unverified, and the returned flag lets callers stop early.
     */
    fun checkUserUnverified(): Boolean {
        val isUnverified = getCurrentUser()?.isUserUnverified ?: false
        if (isUnverified) {
            MaterialDialog.Builder(Navigator.getInstance().context)
                .title(R.string.unable_to_become_speaker_right_now)
                .titleGravity(GravityEnum.CENTER)
                .content(R.string.after_your_account_has_been_verified_you_can_become_a_speaker)
                .positiveText(R.string.ok)
                .build()
                .show()
        }
        return isUnverified
    }

    /**
     * Nothing is shown unless the navigator's context is a BaseActivity. Accepting starts the
     * action for inAppType, and any click dismisses the pop-up.
     */
    fun showInAppPopUp(
        user: ConvoUserModel?,
        messagePayload: InternalMessagePayload?,
        inAppType: String,
        popUpType: InAppNotificationType,
        autoDismissTime: Long = 10000L
    ) {
        val context = Navigator.getInstance().context
        if (context !is BaseActivity<*, *>) return
        val model = InAppPopUpModel("", "").apply {
            selroVioPayload = SelroVioPayLoad().apply {
                // speakInvite pop-ups get notification type 3, and all others get 1.
                notificationType = (if (inAppType == "speakInvite") 3 else 1)
                convoUserModel = user
                selroVioTexts = buildInAppTexts(user, inAppType)
            }
            internalMessagePayload = messagePayload
            startPadding = 40
            endPadding = 40
        }
        val callback: (Int) -> Unit = { viewId ->
            if (viewId == R.id.v_crn_accept_tv) {
                when (inAppType) {
                    "removeRequest" -> removeUser(user)
                    "speakRequest", "inviteUserToSpeak" -> sendSpeakInvite(user)
                    "speakInvite" -> requestSpeakerRole(false, null)
                }
            }
            context.dismissInAppNotification()
        }
        context.showInAppNotification(model, popUpType, autoDismissTime, callback)
    }

    /**
     * The in-app type "unknown" gives no texts from buildInAppTexts and no accept action, so these
     * notices only show a message for 3 seconds.
     */
    fun showInternalNotification(type: Int, user: ConvoUserModel? = null) {
        val context = Navigator.getInstance().context
        if (context is BaseActivity<*, *>) {
            showInAppPopUp(
                null,
                buildInAppPayload(context, user, type),
                "unknown",
                InAppNotificationType.INTERNAL_NOTIFICATION,
                3000L
            )
        }
    }

    /**
     * Built only once. disposeNotifications lets a later call build a new one with the bowl held
     * at that time.
     */
    fun initNotifications(context: Context) {
        if (notificationController == null) {
            notificationController = NotificationController(context).setup(feedBowl)
        }
    }

    /**
     * An unverified user is stopped before the timer starts. The timer starts before the request,
     * so the hand shows as raised while the request is in flight. Any request error cancels it,
     * and the unverified errors also show the dialog again.
     */
    fun requestSpeakerRole(z: Boolean = false, c: AnalyticsEvent? = null) {
        if (checkUserUnverified()) return
        startRaiseHandTimer()
        if (z) {
            sendRaiseHandAnalytics(c)
        }
        buildRequest<SelroVioModel> {
            submit(getFishbowlAPI().requestToSpeak(currentRoom?._id))
            onError = { _, error ->
                if (error == FishbowlBackendErrors.SPEAKERS_UNVERIFIED ||
                    error == FishbowlBackendErrors.MODERATORS_UNVERIFIED
                ) {
                    checkUserUnverified()
                }
                cancelRaiseHand()
            }
        }
    }

    /**
     * When the room gives no interval, the wait is 60 seconds. When the wait ends, cancelRaiseHand
     * clears the flag so the user can ask again.
     */
    fun startRaiseHandTimer() {
        if (raiseHandJob == null) {
            raiseHandPending = true
            raiseHandJob = buildRequest<Void> {
                // Completes once the wait between speak requests is over
                val limit = currentRoom?.modeParams?.secondsBetweenSpeakRequests ?: 60L
                submit(Observable.create<Void> { it.onComplete() }.delay(limit, TimeUnit.SECONDS))
                onDone = { cancelRaiseHand() }
            }
        }
    }

    /**
     * Clearing the flag before toggleMute makes it end as true, so an AGORA_MUTE with state 0 is
     * posted for the local uid.
     */
    fun refreshMute() {
        // A new speaker comes on stage muted
        muted = false
        toggleMute()
        isRoleChangePending = false
        EventBus.instance().post(BusEvent(EventType.CONVOR_ROOM_MINI_PLAYER_UI_UPDATED))
    }

    /**
     * Without Agora params from the join response this does nothing. A null activity falls back to
     * the navigator's context when that context is an Activity.
     */
    fun startVoice(activity: Activity?) {
        val agoraParams = joinRoomResponse?.agoraVoice ?: return
        (activity ?: Navigator.getInstance().context as? Activity)?.let { startServiceForRoom(it, agoraParams) }
    }

    /**
     * RAISE_HAND_CANCELED is posted even when no job was running, including from every reset.
     */
    fun cancelRaiseHand() {
        raiseHandJob?.dispose()
        raiseHandJob = null
        raiseHandPending = false
        EventBus.instance().post(BusEvent(EventType.RAISE_HAND_CANCELED))
    }

    /**
     * muted is cleared at once, without waiting for the listen request to finish.
     */
    fun becomeListener() {
        becomeListenerPending = true
        buildRequest<Response<Void>> {
            submit(getFishbowlAPI().requestListen(currentRoom?._id))
        }
        muted = false
    }

    /**
     * feedBowl is cleared before setRoomModel(null). The engine is dropped before setStateMode(2),
     * so restoring the mode sends nothing to an engine. cancelRaiseHand runs last and posts its
     * event.
     */
    fun reset() {
        disposeNotifications()
        agoraServiceIntent = null
        feedBowl = null
        muted = false
        setRoomModel(null)
        joinRoomResponse = null
        agoraEngine = null
        roomSubscription?.dispose()
        roomSubscription = null
        inAppSubscription?.dispose()
        inAppSubscription = null
        agoraSubscription?.dispose()
        agoraSubscription = null
        setStateMode(2)
        cancelRaiseHand()
    }

    fun disposeNotifications() {
        notificationController?.release()
        notificationController = null
    }

    fun getRoomModel(): SelroVioModel? = currentRoom

    fun getJoinRoomResponse(): JoinRoomResponse? = joinRoomResponse

    /**
     * Only a response with success set leads to leaveRoom. On failure or error the user stays in
     * the room.
     */
    fun endConversation(onDone: (() -> Unit)?) {
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().deleteRoom(joinRoomResponse?._id))
            onNext = {
                if (it.success) {
                    leaveRoom(AnalyticsProperty.ROOM_END_CONVERSATION, onDone)
                }
            }
        }
    }

    /**
     * Without an engine neither branch has any effect.
     */
    fun applyAudioPermission(mode: Int) {
        // Without the RECORD_AUDIO permission the engine always gets the audience role, whatever
        // mode was asked for.
        if (AndroidUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            agoraEngine?.setClientRole(mode)
        } else {
            agoraEngine?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE)
        }
    }

    /**
     * The name is formatted from the user's first and last name. Unknown message types, or a
     * context that is not a BaseActivity, give null.
     */
    private fun buildInAppTexts(user: ConvoUserModel?, messageType: String): SelroVioTexts? {
        val context = Navigator.getInstance().context
        if (context !is BaseActivity<*, *>) return null
        val name = context.getString(R.string.first_last_name, user?.firstName, user?.lastName)
        return when (messageType) {
            "speakInvite" -> SelroVioTexts().apply {
                inAppText = context.getString(R.string.label_invited_you_to_join_as_a_speaker, name)
                dismissBtnText = context.getString(R.string.maybe_later)
                acceptBtnText = context.getString(R.string.yes_i_ll_join)
            }
            "inviteUserToSpeak" -> SelroVioTexts().apply {
                inAppText = context.getString(R.string.label_joined_the_conversation, name)
                dismissBtnText = context.getString(R.string.dismiss)
                acceptBtnText = context.getString(R.string.invite_to_speak)
            }
            "speakRequest" -> SelroVioTexts().apply {
                inAppText = context.getString(R.string.has_someething_to_say, name)
                dismissBtnText = context.getString(R.string.dismiss)
                acceptBtnText = context.getString(R.string.invite_as_speaker)
            }
            "removeRequest" -> SelroVioTexts().apply {
                inAppText = context.getString(R.string.remove_from_this_event, name)
                dismissBtnText = context.getString(R.string.never_mind)
                acceptBtnText = context.getString(R.string.remove)
            }
            else -> null
        }
    }

    private fun buildLeaveMenuListener(context: Context, onLeave: (() -> Unit)?): MaterialDialog.ListCallback {
        return MaterialDialog.ListCallback { _, view, position, text ->
            onLeaveMenuItemSelected(context, onLeave, view, position, text)
        }
    }

    /**
     * The choice is matched by the displayed text, so these strings must be the ones
     * buildLeaveOptions adds.
     */
    private fun onLeaveMenuItemSelected(
        context: Context,
        onLeave: (() -> Unit)?,
        view: View?,
        position: Int,
        text: CharSequence?
    ) {
        when {
            text == context.getString(R.string.label_leave_quietly) ->
                leaveRoom(AnalyticsProperty.ROOM_LEAVE, onLeave)
            text == context.getString(R.string.end_conversation) ->
                showEndConversationDialog(context, onLeave)
            text == context.getString(R.string.become_listener) ->
                becomeListener()
        }
    }

    /**
     * Codes in use are 1 for a moderator mute, 0 for a poor connection and 8 for a sent speak
     * invite. A code with no branch returns an empty payload.
     */
    private fun buildInAppPayload(context: Context, user: ConvoUserModel?, type: Int): InternalMessagePayload {
        val payload = InternalMessagePayload()
        when (type) {
            1 -> {
                payload.title = context.getString(R.string.you_ve_been_muted_by_moderator)
                payload.imageDrawableRes = R.drawable.ic_mic_off
            }
            0 -> {
                payload.title = context.getString(R.string.your_internet_connection_is_unstable)
            }
            8 -> {
                payload.title = context.getString(R.string.form_user_invited_as_speaker, getDisplayName(user))
                payload.imageUrl = user?.profileImageUrl
            }
            2 -> {
                payload.title = context.getString(R.string.you_are_now_a_moderator)
                payload.imageDrawableRes = R.drawable.ic_moderator
            }
            3 -> {
                payload.title = context.getString(R.string.form_joined_as_speaker, user?.firstName)
                payload.imageUrl = user?.profileImageUrl
            }
            7 -> {
                payload.title = context.getString(R.string.you_ve_been_termporary_removed_from_event)
                payload.imageDrawableRes = R.drawable.ic_kicked_60
            }
            6 -> {
                payload.title = context.getString(R.string.the_moderator_has_changed_your_role_from_speaker_to_listener)
                payload.imageDrawableRes = R.drawable.ic_listener_60
            }
            5 -> {
                payload.title = context.getString(R.string.your_hand_is_raised)
                payload.imageDrawableRes = R.drawable.ic_raise_hand_90
            }
        }
        return payload
    }

    /**
     * Leave quietly is always first. Role 0 adds become listener when another user is a speaker,
     * then end conversation. Role 1 adds become listener. For example, role 0 alone on stage gets
     * leave quietly and end conversation.
     */
    private fun buildLeaveOptions(context: Context): ArrayList<String> {
        val options = ArrayList<String>()
        options.add(context.getString(R.string.label_leave_quietly))
        if (userRole == 0) {
            val hasOtherSpeaker = currentRoom
                ?.participants
                ?.values
                ?.firstOrNull { it.isSpeaker && it.userId != currentUserId } != null
            if (hasOtherSpeaker && userRole != 3) {
                options.add(context.getString(R.string.become_listener))
            }
            options.add(context.getString(R.string.end_conversation))
        } else if (userRole == 1) {
            options.add(context.getString(R.string.become_listener))
        }
        return options
    }

    /**
     * Confirming ends the room through endConversation. The negative button leaves quietly, and
     * both paths hand onEnd on.
     */
    private fun showEndConversationDialog(context: Context, onEnd: (() -> Unit)?) {
        MaterialDialog.Builder(context)
            .title(R.string.are_you_sure_you_want_to_end_this_event)
            .titleGravity(GravityEnum.CENTER)
            .content(R.string.confirm_end_conversation_content)
            .contentGravity(GravityEnum.CENTER)
            .positiveText(R.string.end_conversation)
            .negativeText(R.string.label_leave_quietly)
            .negativeColor(context.getThemeColor(R.attr.grayText))
            .onPositive { _, _ -> endConversation(onEnd) }
            .onNegative { _, _ -> leaveRoom(AnalyticsProperty.ROOM_LEAVE, onEnd) }
            .build()
            .show()
    }

    /**
     * Nothing is sent without a room. With a screen event the room and screen are added; otherwise
     * only the room type is.
     */
    private fun sendRaiseHandAnalytics(c: AnalyticsEvent?) {
        currentRoom?.let { room ->
            val event = RoomEvent(AnalyticsProperty.ROOM_RAISE_HAND, c)
            if (c != null) {
                event.addRoomWithScreen(room)
            } else {
                event.addRoomType(room)
            }
            event.send()
        }
    }
}
