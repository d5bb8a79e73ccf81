/*
 * Keeps the app's room state in step with two Firebase Realtime Database nodes: the user's session
 * under sessions/<id> and the room under rooms/<id>. signIn must run first, because it creates the
 * database handle that observeSession and observeRoom build their references from. Both value
 * listeners feed handleFirebaseEvent, which leaves the room or starts voice on session status
 * changes and copies participants and role changes into SelroVioManager on room changes. Every
 * event is then posted on the EventBus. disconnect detaches both listeners, deletes the session
 * node and drops the handle so that a later signIn can run again.
 */
package app.support

import android.app.Activity
import app.dialogs.SelroVioDialogs
import app.navigation.Navigator
import app.tracking.events.RoomEvent
import app.util.currentUserId
import app.util.roleLevel
import com.vallevia.fishbowl.model.ConvoEventModel
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.FirebaseEventModel
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.SessionModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import logging.Logger
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.support.StringUtils

object RoomSessionSync {

    /**
     * Non-null once signIn has run; signIn returns early while it is set, and disconnect clears
     * it.
     */
    private var database: FirebaseDatabase? = null

    private var roomRef: DatabaseReference? = null
    private var roomListener: ValueEventListener? = null
    private var sessionRef: DatabaseReference? = null
    private var sessionListener: ValueEventListener? = null

    /**
     * Ids of session events already posted to the bus, so each event id is announced once until
     * detachRoom clears the map.
     */
    private val shownEvents = HashMap<String, ConvoEventModel>()
    /**
     * Taken at object initialisation from the config entry whose environmentName matches; first
     * throws NoSuchElementException if no entry matches, and signIn overwrites the value.
     */
    private var firebaseUrl: String = StringUtils.getAppConfig().fireBasePayload.first {
        it.environmentName == StringUtils.getAppConfig().environmentName
    }.firebaseUrl

    /**
     * Kept so detachSession can delete the same sessions/<id> node that observeSession wrote.
     */
    private var sessionId: String? = null

    /**
     * The eventType string becomes the model's type and decides the branch in handleFirebaseEvent;
     * a cancelled listener still reaches that method, with a null snapshot and the error message.
     */
    private fun createListener(eventType: String): ValueEventListener {
        return object : ValueEventListener {
            override fun onDataChange(
                snapshot: DataSnapshot
            ) {
                handleFirebaseEvent(
                    FirebaseEventModel(eventType, snapshot)
                )
                Logger.d("$eventType-$snapshot")
            }

            override fun onCancelled(
                error: DatabaseError
            ) {
                handleFirebaseEvent(FirebaseEventModel(eventType, null, error.message))
                Logger.w(eventType)
                Logger.error(error.toException())
            }
        }
    }

    private fun handleFirebaseEvent(model: FirebaseEventModel) {
        when (model.eventType) {
            "sessions" -> {
                // A null snapshot (cancellation) gives a null session, so no status branch
                // matches.
                val session = model.snapshot?.getValue(SessionModel::class.java)
                when (session?.status) {
                    "room_terminated" -> leaveRoom()
                    "disconnected" -> leaveRoom()
                    "kicked" -> {
                        leaveRoom()
                        // RoomResetAction, whose invoke shows internal notification type 7, is
                        // handed to TickTimer with 500L and started after the room is left.
                        TickTimer(RoomResetAction, 500L).start()
                    }

                    "joined_elsewhere" -> {
                        leaveRoom()
                        SelroVioDialogs()
                            .showAlreadyJoinedDialog()
                    }

                    "in_room" -> {
                        startAgoraVoice()
                        registerEvents(model = session)
                        // observeRoom ignores the call once roomRef is set, so repeated "in_room"
                        // updates don't attach a second room listener.
                        SelroVioManager.roomModel?._id?.let {
                            observeRoom(it)
                        }
                    }
                }
            }

            "rooms" -> {
                // Firebase returns the value as generic maps and lists; the Gson round trip
                // through JSON turns it into a typed SelroVioModel.
                model.snapshot?.value?.let {
                    val roomModel =
                        Gson().fromJson(Gson().toJson(it), SelroVioModel::class.java)
                    // With null or empty participants the whole update is skipped, so the stored
                    // model and role stay as they were.
                    roomModel.participants?.takeIf { users -> users.isNotEmpty() }?.let { newUsers ->
                        val isSizeChanged =
                            SelroVioManager.roomModel?.participants?.size == newUsers.size
                        // The flag is true when the counts are equal, so this block runs only when
                        // the participant count changed, e.g. stored 1 and incoming 2.
                        if (!isSizeChanged) {
                            SelroVioManager.roomModel?.participants?.size?.let { count ->
                                if (count == 1 && SelroVioManager.role == 0) {
                                    findNewParticipant(newUsers)?.let { invitee ->
                                        if (!invitee.isSpeaker) {
                                            SelroVioManager.showInAppPopUp(
                                                invitee,
                                                null,
                                                popUpType = InAppNotificationType.CONVO_ROOM,
                                                inAppType = "inviteUserToSpeak"
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        SelroVioManager.updateParticipants(newUsers)

                        // Carries each existing participant's iconState over to the incoming
                        // entry, defaulting to 0; users not yet stored keep whatever state they
                        // were parsed with.
                        for ((key, value) in newUsers) {
                            if (SelroVioManager.roomModel?.participants?.contains(key) == true) {
                                val userState =
                                    SelroVioManager.roomModel?.participants?.get(key)?.iconState
                                        ?: 0
                                value.iconState = userState
                            }
                        }
                        // Must run before the stored map is cleared and refilled below, because
                        // afterwards every incoming key is already stored and no speaker would
                        // count as new.
                        val newSpeaker = findNewSpeaker(newUsers)
                        SelroVioManager.roomModel?.participants?.run {
                            clear()
                            putAll(newUsers)
                        }
                        // The stored model is replaced by the freshly parsed one after its old
                        // participants map has been refilled.
                        SelroVioManager.roomModel = roomModel
                        newUsers[currentUserId]
                            ?.let { user ->
                                val newRole = user.roleLevel
                                val role = SelroVioManager.role
                                // Compares the current user's new role level with the stored role;
                                // e.g. stored 2 and new 1 takes the speaker branch, while stored 0
                                // and new 3 takes the listener branch.
                                when {
                                    // From 3 to 0 the role change is marked pending and mute is
                                    // refreshed, with no notification.
                                    newRole == 0 && role == 3 -> {
                                        SelroVioManager.isRoleChangePending = true
                                        SelroVioManager.refreshMute()
                                    }

                                    newRole == 0 && role == 1 -> {
                                        SelroVioManager.showInternalNotification(2)
                                    }

                                    newRole == 1 && role == 2 -> {
                                        newSpeaker?.run {
                                            SelroVioManager.showInternalNotification(
                                                type = 3,
                                                user = this
                                            )
                                        }
                                        SelroVioManager.roomModel?.let {
                                            RoomEvent(
                                                AnalyticsProperty.ROOM_BECOME_SPEAKER,
                                                AnalyticsEvent.ROOM
                                            ).addRoomWithScreen(
                                                roomModel = it
                                            ).track()
                                        }
                                        SelroVioManager.isRoleChangePending = true
                                        SelroVioManager.refreshMute()
                                    }

                                    (newRole == 2 || newRole == 3) &&
                                            (role == 1 || role == 0) -> {
                                        SelroVioManager.showInternalNotification(6)
                                        SelroVioManager.roomModel?.let {
                                            RoomEvent(
                                                AnalyticsProperty.ROOM_BECOME_LISTENER,
                                                AnalyticsEvent.ROOM
                                            ).addRoomWithScreen(
                                                roomModel = it
                                            ).track()
                                        }
                                        SelroVioManager.setBecomeListenerPending(false)
                                        SelroVioManager.cancelRaiseHand()
                                    }
                                }

                                // The role is stored and posted even when no branch above matched,
                                // including when it did not change.
                                SelroVioManager.role = newRole
                                EventBus.instance.post(
                                    BusEvent(
                                        EventType.CONVO_USER_ROLE_UPDATE,
                                        SelroVioManager.role
                                    )
                                )
                            }
                    }
                }
            }

            else -> {}
        }
        // Runs for every type, including cancelled and unknown ones, after any state above has
        // been updated.
        EventBus.instance.post(BusEvent(EventType.FIREBASE_EVENT, model))
    }

    private fun startAgoraVoice() {
        // Does nothing unless the join response carries agoraVoice and the navigator's context is
        // an Activity.
        SelroVioManager.getJoinRoomResponse()?.let {
            it.agoraVoice?.let { agoraVoice ->
                Navigator.getInstance().context.let { activity ->
                    if (activity is Activity)
                        SelroVioManager.startServiceForRoom(
                            activity = activity,
                            agoraParams = agoraVoice,
                        )
                }
            }
        }
    }

    /**
     * Returns the first speaker whose key is not in the stored participants; null when no room is
     * stored. HashMap order is unspecified, so with several new speakers which one is returned is
     * not fixed.
     */
    private fun findNewSpeaker(
        participants: HashMap<String, ConvoUserModel>
    ): ConvoUserModel? {
        participants.forEach { (key, participant) ->
            if (participant.isSpeaker) {
                SelroVioManager.roomModel?.participants?.let {
                    if (!it.contains(key)) return participant
                }
            }
        }

        return null
    }

    /**
     * Same comparison for any participant: with stored {a} and incoming {a, b}, b's model is
     * returned.
     */
    private fun findNewParticipant(
        participants: HashMap<String, ConvoUserModel>
    ): ConvoUserModel? {
        SelroVioManager.roomModel?.participants?.let {
            return participants.filter { (key, _) ->
                !it.contains(key)
            }.firstNotNullOfOrNull {
                it.value
            }
        }

        return null
    }

    private object RoomResetAction : () -> Unit {
        override fun invoke() {
            resetState()
        }

        private fun resetState() {
            SelroVioManager.showInternalNotification(
                type = 7
            )
        }
    }

    private fun leaveRoom() {
        SelroVioManager.leaveRoom(
            analyticsEvent = AnalyticsProperty.ROOM_LEAVE
        )
    }

    /**
     * Only ids missing from shownEvents are posted, so a session update that repeats earlier
     * events announces just the new ones.
     */
    private fun registerEvents(model: SessionModel?) {
        model?.events?.forEach { (id, event) ->
            if (!shownEvents.containsKey(id)) {
                shownEvents[id] = event
                EventBus.instance.post(
                    BusEvent(
                        EventType.CONVO_ROOM_IN_APP, event
                    )
                )
            }
        }
    }

    /**
     * The database handle is set before authentication completes, and the result reaches the
     * caller only through the listener.
     */
    fun signIn(token: String, fireBaseUrl: String, key: String, listener: (Boolean) -> Unit) {
        if (database != null) return
        firebaseUrl = fireBaseUrl

        val app = FirebaseAppProvider.getApp(key)
        database = FirebaseDatabase.getInstance(app)
        FirebaseAuth.getInstance(app)
            .signInWithCustomToken(token)
            .addOnCompleteListener {
                // Reports the result of the returned call unless it failed with an exception; that
                // failure reports false and logs the error in the failure listener.
                if (it.exception == null) listener(it.isSuccessful)
            }
            .addOnFailureListener {
                listener(false)
                Logger.error(it)
            }
    }

    fun observeRoom(roomId: String) {
        // If database is null, roomRef stays null and nothing is attached, so a later call tries
        // again.
        if (roomRef != null) return

        roomListener = createListener("rooms")
        roomRef = database?.reference?.child("rooms/$roomId")
        roomRef?.addValueEventListener(roomListener ?: return)
    }

    /**
     * The session model is written to its node before the listener is attached, and a second call
     * is ignored until detachSession clears sessionRef.
     */
    fun observeSession(sessionId: String, sessionModel: SessionModel?) {
        if (sessionRef != null) return
        this.sessionId = sessionId
        sessionListener = createListener("sessions")
        sessionRef = database?.reference?.child("sessions/$sessionId")
        sessionRef?.setValue(sessionModel)
        sessionRef?.addValueEventListener(sessionListener ?: return)
    }

    /**
     * detachSession needs the database handle to delete the session node, so the handle is dropped
     * last.
     */
    fun disconnect() {
        detachRoom()
        detachSession()
        database = null
    }

    /**
     * Also clears shownEvents, so session events seen before may be posted again after a room is
     * re-observed.
     */
    fun detachRoom() {
        roomListener?.let {
            roomRef?.removeEventListener(it)
        }
        roomRef = null
        roomListener = null
        shownEvents.clear()
    }

    private fun detachSession() {
        // Setting null removes the session node from the database before the local listener is
        // removed.
        database?.reference?.child("sessions/$sessionId")?.setValue(null)
        sessionListener?.let {
            sessionRef?.removeEventListener(it)
        }
        sessionRef = null
        sessionListener = null
    }
}
