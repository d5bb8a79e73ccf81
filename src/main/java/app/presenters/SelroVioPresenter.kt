/*
 * Drives a live audio room screen: it binds the joined room to the view, sorts participants into
 * speakers and listeners, and builds the per-user action menu whose choices call the room API or
 * SelroVioInfo. After start2, five EventBus subscriptions keep the view in sync. Room and session
 * changes, user updates, mini-player changes, raise-hand cancellations and voice volume each
 * arrive on their own subscription. The local user's role is kept in SelroVioInfo, which the menu,
 * the tips logic and the tutorial read back. destroy disposes every subscription that start2
 * opened.
 */
package app.presenters

import android.Manifest
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.toast.ClipboardHelper
import app.dialogs.ListenerTutorialDialog
import app.dialogs.UserProfileDialog
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.prefs.Prefs
import app.support.SelroVioManager as SelroVioInfo
import app.tracking.events.RoomEvent
import app.tracking.events.ScreenEvent
import app.types.VerifyMode
import app.ui.chat.LiveRoomView
import app.util.getRoleLevel
import app.util.setMicState
import app.base.baseActivity
import app.permission.PermissionManager
import app.permission.request.PermissionRequest
import permission.result.PermissionResult
import retrofit2.Response
import timber.log.Timber
import java.util.Locale
import app.util.getCurrentUser
import app.util.currentUserId
import app.util.showInActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AgoraVoiceIndication
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.FirebaseEventModel
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.JoinRoomResponse
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.SessionModel
import com.vallevia.fishbowl.model.TipModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserIdRequest
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

class SelroVioPresenter(private val view: LiveRoomView): BasePresenter(view) {
    /**
     * Each subscription field holds the Disposable returned by one subscribe call in start2, so
     * destroy can release it.
     */
    private var firebaseSubscription: Disposable? = null
    private var miniPlayerSubscription: Disposable? = null
    private var userUpdateSubscription: Disposable? = null
    private var raiseHandCanceledSubscription: Disposable? = null
    private var voiceSubscription: Disposable? = null
    /**
     * Whether the last voice indication counted as speaking (volume 10 or more), shared across all
     * indications so the view is only touched when this flag flips.
     */
    private var voiceActive = false

    fun getView(): LiveRoomView = view

    /**
     * Builds the fixed list of title/body string pairs that updateParticipants shows through
     * showTips.
     */
    private fun createRoomTips(): ArrayList<TipModel> {
        val tips = ArrayList<TipModel>()

        tips.add(TipModel(R.string.tip_conversation_relevant_and_safe, R.string.moderators_can_manage_speakers_by_tapping_on_their_profile))
        tips.add(TipModel(R.string.tips_share_the_stage, R.string.invite_diverse_voices_to_join_you))
        tips.add(TipModel(R.string.tip_use_that_mut_button, R.string.avoid_background_noise_by_muting_other_speacker_by_tapping_on_their_profile))
        tips.add(TipModel(R.string.tip_bow_out_anytime, R.string.leave_the_speaker_section_by_using_the_leave_button))
        tips.add(TipModel(R.string.tip_onvolve_the_audience, R.string.invite_listeners_ask_question_or_participate_in_discussion))
        tips.add(TipModel(R.string.tip_conversation_relevant_and_safe, R.string.moderators_can_manage_speakers_by_tapping_on_their_profile))

        return tips
    }

    /**
     * Returns menu labels that createUserMenuListener later matches by text, so every label added
     * here needs a matching branch there. For example, with local role 3 and a target speaker who
     * is not a moderator and has the mic-on icon, the list is view profile, mute, change to
     * moderator, change to listener, remove from room.
     */
    private fun buildUserMenuOptions(userModel: ConvoUserModel): ArrayList<String> {
        val list = ArrayList<String>()
        val c = view.getContext2()

        list.add(c.getString(R.string.view_profile))

        // The photo option is added only when the menu is for the current user.
        if (userModel.userId == currentUserId) {
            list.add(c.getString(R.string.add_profile_photo))
        }

        val localRole = SelroVioInfo.getRole()

        // only roles 0 and 3 may manage other participants
        if (localRole == 0 || localRole == 3) {
            // Mute is offered only when the participant's icon is the mic-on drawable, so muted or
            // raised-hand users get no mute entry.
            if (userModel.iconState == R.drawable.ic_mic_on) {
                list.add(c.getString(R.string.mute_speaker))
            }
            if (userModel.isSpeaker) {
                if (!userModel.isModerator) {
                    list.add(c.getString(R.string.change_to_moderator))
                }

                list.add(c.getString(R.string.change_to_listener))
            } else {
                list.add(c.getString(R.string.invite_to_speak))
            }

            list.add(c.getString(R.string.remove_from_room))
        }

        return list
    }

    /**
     * The callback picks the action by comparing the tapped label with localized strings, not by
     * position, so the order of items in buildUserMenuOptions does not matter here.
     */
    private fun createUserMenuListener(userModel: ConvoUserModel?, role: Int): MaterialDialog.ListCallback {
        return MaterialDialog.ListCallback { dialog, itemView, position, text ->
            val c = view.getContext2()

            when {
                text == c.getString(R.string.remove_user) -> {
                    SelroVioInfo.showInAppPopUp(userModel, null, "removeRequest", InAppNotificationType.CONVO_ROOM)
                }
                text == c.getString(R.string.invite_to_speak) -> {
                    SelroVioInfo.sendSpeakInvite(userModel)
                }
                text == c.getString(R.string.view_profile) -> {
                    userModel?.userId?.let { userId ->
                        val isPresenterEntitled = role == 2 && (SelroVioInfo.getRole() == 0 || SelroVioInfo.getRole() == 3)
                        viewProfile(userId, if (isPresenterEntitled) userModel else null)
                    }
                }
                text == c.getString(R.string.change_to_listener) -> {
                    changeToListener(userModel)
                }
                text == c.getString(R.string.change_to_moderator) -> {
                    SelroVioInfo.inviteAsModerator(userModel)
                }
                text == c.getString(R.string.mute_speaker) -> {
                    muteSpeaker(userModel)
                }
                text == c.getString(R.string.remove_from_room) -> {
                    SelroVioInfo.removeUser(userModel)
                }
                text == c.getString(R.string.add_profile_photo) -> {
                    Navigator.getInstance().openUserList(VerifyMode.EDIT, false)
                }
            }
        }
    }

    /**
     * Asks the server to move the participant to listener in the current join response's room; a
     * missing user id is sent as an empty string.
     */
    private fun changeToListener(userModel: ConvoUserModel?) {
        buildRequest<Response<Void>> {
            submit(
                getFishbowlAPI().sendListenInvites(
                    SelroVioInfo.getJoinRoomResponse()?._id,
                    UserIdRequest(userModel?.userId ?: "")
                )
            )
        }
    }

    /**
     * Sends a mute request for the participant in the room from the stored join response; the room
     * id and user id may both be null here.
     */
    private fun muteSpeaker(userModel: ConvoUserModel?) {
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().requestMuteParticipant(
                    SelroVioInfo.getJoinRoomResponse()?._id,
                    userModel?.userId))
        }
    }

    /**
     * Shows the tutorial dialog once per role: the preference key defaults to true and is set to
     * false before the dialog opens. Role 1 never gets a tutorial.
     */
    private fun showRoleTutorial(role: Int) {
        if (role == 1) return

        val key = "convo_room_tutorial_for_role-$role"
        if (Prefs.getBoolean(key, true)) {
            Prefs.putBoolean(key, false)
            showInActivity(ListenerTutorialDialog.newInstance(role), view.baseActivity)
        }
    }

    private fun showTips() {
        view.showTips(createRoomTips())
    }

    /**
     * Matches the indication to a participant: uid 0 means the local user, otherwise the
     * participant's voice uid. Example: volume 12 while voiceActive is false flips the flag and
     * updates that user; a following volume 15 changes nothing and is skipped.
     */
    private fun subscribeVoiceIndication() {
        voiceSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.AGORA_VOICE_INDICATION }
            .subscribe({ event ->
                (event.payload as? AgoraVoiceIndication)?.let { indication ->
                    val active = indication.volume >= 10
                    if (active != voiceActive) {
                        voiceActive = active

                        val roomModel = SelroVioInfo.roomModel

                        roomModel?.participants?.values?.firstOrNull {
                            if (indication.uid == 0L) {
                                it.userId == currentUserId
                            } else {
                                it.agoraVoiceUid == indication.uid
                            }
                        }?.also { userModel ->
                            userModel.volumeIndicationLevel = indication.volume

                            // Bus events may arrive off the main thread, so the view update is
                            // posted to the UI thread.
                            view.baseActivity.runOnUiThread {
                                view.updateUser(userModel)
                            }
                        }
                    }
                }
            }) {
                // Errors are only logged, which ends this subscription without crashing.
                Timber.e(it)
            }
    }

    /**
     * Pushes each updated participant model straight to the view on the UI thread; payloads of any
     * other type are ignored.
     */
    private fun subscribeUserUpdates() {
        userUpdateSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.CONVO_USER_UPDATED }
            .subscribe { event ->
                (event.payload as? ConvoUserModel)?.let {
                    view.baseActivity.runOnUiThread {
                        view.updateUser(it)
                    }
                }
            }
    }

    /**
     * Handles two event kinds. "rooms" events recompute the local role and participant lists, then
     * rebind the room from the snapshot. "sessions" events close the screen on a terminal status.
     */
    private fun subscribeFirebaseEvents() {
        firebaseSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.FIREBASE_EVENT }
            .subscribe { event ->
                val model = event.payload as? FirebaseEventModel
                val evtType = model?.eventType

                if (evtType == "rooms") {
                    // Role and lists are taken from the participants already cached in
                    // SelroVioInfo, before the new snapshot is bound below.
                    val participants = SelroVioInfo.roomModel?.participants
                    if (participants != null && !participants.isEmpty()) {
                        val rl = resolveLocalRole(participants, true)
                        view.updateRoleButtons(rl)
                        SelroVioInfo.setRole(rl)

                        updateParticipants(participants)
                    }

                    val snapshot = model?.snapshot?.value
                    if (snapshot != null) {
                        // The snapshot value is serialised back to JSON and parsed so its untyped
                        // structure becomes a SelroVioModel.
                        val roomModel = Gson().fromJson<SelroVioModel>(Gson().toJson(snapshot), SelroVioModel::class.java)
                        view.bindRoom(roomModel)
                    }
                } else if (evtType == "sessions") {
                    // Only the statuses kicked, disconnected and room_terminated close the screen;
                    // any other status or a null session is ignored.
                    val session = model?.snapshot?.getValue(SessionModel::class.java)
                    if (session != null) {
                        if (session.status == "kicked" || session.status == "disconnected" || session.status == "room_terminated") {
                            view.closeScreen()
                        }
                    }
                }
            }
    }

    /**
     * Any mini-player UI event just makes the view re-read the mute state; the payload is not
     * used.
     */
    private fun subscribeMiniPlayerUpdates() {
        miniPlayerSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.CONVOR_ROOM_MINI_PLAYER_UI_UPDATED }
            .subscribe { view.updateMuteButton() }
    }

    /**
     * Re-reads the pending raise-hand flag from SelroVioInfo instead of forcing it off.
     */
    private fun subscribeRaiseHandCanceled() {
        raiseHandCanceledSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.RAISE_HAND_CANCELED }
            .subscribe {
                view.setRaiseHandActivated(SelroVioInfo.isRaiseHandPending())
            }
    }

    /**
     * Returns the current user's role level, or 2 if they are not among the participants. When
     * called from a Firebase event it also derives a state mode: roles 2 and 3 map to 2, others to
     * 1. If the mode changes, any raised hand is cleared before the new mode is stored, so role 3
     * after mode 1 resets the raise-hand button. The return inside let exits the whole function.
     */
    private fun resolveLocalRole(participants: HashMap<String, ConvoUserModel>, fromFirebase: Boolean): Int {
        return participants.values.firstOrNull {
            it.userId == currentUserId
        }?.let { user ->
            val role = user.getRoleLevel()
            if (fromFirebase) {
                val stateMode = if (role == 2 || role == 3) {
                    2
                } else {
                    1
                }

                if (stateMode != SelroVioInfo.getStateMode()) {
                    view.setRaiseHandActivated(false)
                    SelroVioInfo.cancelRaiseHand()
                }

                SelroVioInfo.setStateMode(stateMode)
            }

            return role
        } ?: 2
    }

    /**
     * Loads the profile with contacts and opens the dialog when the request succeeds; a non-null
     * model adds a close hook that sends that user a speak invite.
     */
    private fun viewProfile(userId: String, showInviteButton: ConvoUserModel?) {
        buildRequest<User> {
            submit(getFishbowlAPI().getUserProfileWithContacts(userId, true))

            onNext = {
                val dialog = UserProfileDialog.newInstance(it)
                if (showInviteButton != null) {
                    dialog.onClose = { SelroVioInfo.sendSpeakInvite(showInviteButton) }
                }

                showInActivity(dialog, view.baseActivity)
            }
        }
    }

    /**
     * Splits participants by isSpeaker and normalizes icons on the way. Speakers with no icon or
     * the raised-hand icon are set to mic-off, and listeners get icon 0. Both lists go to the
     * view.
     */
    private fun updateParticipants(participants: HashMap<String, ConvoUserModel>) {
        val speakers = ArrayList<ConvoUserModel>()
        val listeners = ArrayList<ConvoUserModel>()

        for (participant in participants.values) {
            if (participant.isSpeaker) {
                if (participant.iconState == 0 || participant.iconState == R.drawable.ic_raise_hand_90) {
                    participant.setMicState(false)
                }

                speakers.add(participant)
            } else {
                participant.iconState = 0
                listeners.add(participant)
            }
        }

        view.updateSpeakers(speakers)
        view.updateListeners(listeners)

        // Tips show only when there are no listeners and the local role is 0; the same flag also
        // hides tips in every other case.
        val isEmpty = listeners.isEmpty() && SelroVioInfo.getRole() == 0
        if (isEmpty) {
            showTips()
        }

        view.setTipsVisible(isEmpty)
    }

    /**
     * Copies the current user's profile image into their participant entry and redraws them only
     * when it differs, so repeated calls with an unchanged image do nothing.
     */
    fun updateSelfProfileImage() {
        val currentUser = getCurrentUser()
        val participants = SelroVioInfo.roomModel?.participants

        participants?.get(currentUserId)?.also {
            if (currentUser?.profileImageUrl != it.profileImageUrl) {
                it.profileImageUrl = currentUser?.profileImageUrl
                view.updateUser(it)
            }
        }
    }

    /**
     * Requests microphone and audio-settings permissions with request code 1. An undetermined
     * result asks again by calling this method, while a permanent denial opens the app settings
     * screen.
     */
    fun requestAudioPermission() {
        val activity = view.baseActivity
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS)

        val request = PermissionRequest()
        request.requestCode = 1
        request.result = { result ->
            if (result is PermissionResult.Undetermined) {
                requestAudioPermission()
            } else if (result is PermissionResult.PermanentlyDenied) {
                Navigator.getInstance().openAppDetailsSettings(1200, "")
            }
        }

        // The code and callback were just assigned above, so these null checks do not throw on
        // this path.
        with(request) {
            PermissionManager.requestPermissions(activity, requestCode
                ?: throw IllegalArgumentException("No request code specified."), result
                ?: throw IllegalArgumentException("No result callback found."),
                *permissions)
        }
    }

    /**
     * Stores the room and join response in SelroVioInfo first, because the role, the menus and the
     * API calls read them from there. It then binds the view, sorts participants, shows the role
     * tutorial and logs a room view event. A room without participants is treated as an empty map,
     * which gives the default role 2.
     */
    fun onRoomJoined(roomModel: SelroVioModel, joinRoomResponse: JoinRoomResponse) {
        SelroVioInfo.roomModel = roomModel
        SelroVioInfo.setJoinRoomResponse(joinRoomResponse)

        val participants = roomModel.participants ?: HashMap()

        // The role is stored before view.setRole and showRoleTutorial, which both read it back
        // from SelroVioInfo.
        SelroVioInfo.setRole(resolveLocalRole(participants, false))
        view.updateRoleButtons(SelroVioInfo.getRole())
        view.bindRoom(roomModel)

        updateParticipants(participants)

        showRoleTutorial(SelroVioInfo.getRole())

        RoomEvent(AnalyticsProperty.VIEW, AnalyticsEvent.ROOM)
            .send()
    }

    /**
     * Locks the sheet while the share link loads and unlocks it on both success and error; the URL
     * is copied only if the response has one.
     */
    fun fetchRoomLink() {
        view.toggleLockedUserSheet(true)

        buildRequest<LinkResponse> {
            submit(getFishbowlAPI().getRoomShareUrl(SelroVioInfo.roomModel?._id))

            onNext = {
                view.toggleLockedUserSheet(false)
                it.url?.also { url -> ClipboardHelper.copyToClipboard(url) }
            }

            onError = { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }

    /**
     * The leave menu receives a callback that closes this screen once the user confirms leaving.
     */
    fun confirmLeaveRoom() {
        SelroVioInfo.showLeaveMenu(view.getContext2()) { view.closeScreen() }
    }

    /**
     * Opens a centered dialog titled with the user's full name, listing buildUserMenuOptions items
     * handled by createUserMenuListener, then tracks a profile-click screen event.
     */
    fun showUserMenu(userModel: ConvoUserModel, role: Int) {
        val context = view.getContext2()

        MaterialDialog.Builder(context)
            .negativeText(R.string.cancel)
            .title(context.getString(R.string.first_last_name, userModel.firstName, userModel.lastName))
            .titleGravity(GravityEnum.CENTER)
            .items(buildUserMenuOptions(userModel))
            .itemsCallback(createUserMenuListener(userModel, role))
            .build()
            .show()

        ScreenEvent
            .withPreviousScreen(AnalyticsEvent.ROOM)
            .track(AnalyticsProperty.PROFILE_CLICK.name.lowercase(Locale.ENGLISH))
    }

    /**
     * Opens all bus subscriptions after the base start; destroy must run later to dispose them.
     */
    override fun start2() {
        super.start2()

        subscribeFirebaseEvents()
        subscribeMiniPlayerUpdates()
        subscribeUserUpdates()
        subscribeRaiseHandCanceled()
        subscribeVoiceIndication()
    }

    override fun onStart2() {

    }

    /**
     * Disposes each subscription; the null-safe calls cover destroy running before start2 has
     * created them.
     */
    override fun destroy() {
        super.destroy()

        firebaseSubscription?.dispose()
        miniPlayerSubscription?.dispose()
        userUpdateSubscription?.dispose()
        raiseHandCanceledSubscription?.dispose()
        voiceSubscription?.dispose()
    }


}
