/*
 * Joins a voice room, or switches to it, and then opens the room screen. joinOrSwitchRoom picks
 * one of three paths: bring the current room forward, confirm leaving the current room or preview,
 * or join directly. Each joining path goes through requestPermissionsThenJoin, which asks speakers
 * and moderators for audio permissions. It then calls joinRoom, which sends the backend request
 * with a loading overlay shown and hands a successful response to openRoomActivity. The only state
 * is requestCount, which limits permission re-asks to one for the lifetime of a handler instance.
 */
package app.support

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider.getFishbowlAPI
import app.base.BaseActivity
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.JoinRoomBody
import com.vallevia.fishbowl.model.JoinRoomResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.SelroVioActivity
import ui.dialog.ErrorDialog
import app.navigation.Navigator
import app.permission.request.PermissionRequest
import permission.result.PermissionResult
import app.permission.PermissionManager
import app.dravetra.buildRequest
import app.tracking.events.RoomEvent
import app.util.userToConvoUser
import app.util.getCurrentUser
import app.util.currentUserId
import app.util.showLeaveConfirmation

class RoomJoinHandler(val screenName: AnalyticsEvent) {

    /**
     * Counts permission re-asks and is never reset, so a second Undetermined result on a later
     * join goes straight to joining.
     */
    private var requestCount = 0

    private fun openRoomActivity(
            response: JoinRoomResponse,
            model: SelroVioModel,
            isModerator: Boolean,
    ) {
        val user = getCurrentUser()
        if (user != null) {
            // The user is added only when there is a current user and the response carries voice
            // data. Otherwise the model is passed on with its participants unchanged.
            response.agoraVoice?.let { voice ->
                if (model.participants == null) {
                    val participants = HashMap<String, ConvoUserModel>()
                    // The map is keyed by userId, so an existing entry for the current user is
                    // replaced rather than duplicated.
                    participants.put(
                            user.userId,
                            user.userToConvoUser(voice, isModerator)
                    )
                    model.participants = participants
                } else {
                    model.participants?.put(
                            user.userId,
                            user.userToConvoUser(voice, isModerator)
                    )
                }
            }
        }
        // The room model and the join response are both passed as serializable extras under fixed
        // keys.
        Navigator.getInstance().startActivity6(
                SelroVioActivity::class.java,
                Bundle().apply {
                    putSerializable(
                            "com.vallevia.fishbowl.ui.activities.SelroVioActivity.extra_convo_room_model",
                            model
                    )
                    putSerializable(
                            "com.vallevia.fishbowl.ui.activities.SelroVioActivity.extra_join_room_model",
                            response
                    )
                })
    }

    private fun requestPermissionsThenJoin(model: SelroVioModel, topic: String?) {
        val navigator = Navigator.getInstance()
        val activity = navigator.context as? AppCompatActivity
        // Elvis binds tighter than ||, so this is true when the current user is a speaker in
        // participants or appears in moderators; listeners skip the permission request.
        val isCohost = model.participants?.get(currentUserId)?.isSpeaker ?: false || model.moderators?.firstOrNull { it == currentUserId } != null
        if (activity != null && isCohost) {
            val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
            val request = PermissionRequest()
            // A new random code is drawn for every request, including the one-time re-ask.
            request.requestCode = (0..Int.MAX_VALUE).random()
            request.result = { result ->
                // Ask a second time once for this result, otherwise go on joining
                if (result is PermissionResult.Undetermined && requestCount == 0) {
                    requestCount++
                    requestPermissionsThenJoin(model, topic)
                } else {
                    // Proceed with joining the room
                    joinRoom(model, topic)
                }
            }
            require(request.requestCode != null) { "No request code specified." }
            require(request.result != null) { "No result callback found." }
            PermissionManager.requestPermissions(activity, request.requestCode!!, request.result!!, *permissions)
        } else {
            joinRoom(model, topic)
        }
    }

    private fun joinRoom(model: SelroVioModel, topic: String?) {
        // Every path out of the request callbacks turns the overlay off again.
        setLoading(true)
        val id = model._id
        // With no moderators listed, every joiner is treated as a moderator. With moderators
        // ["a"], user "a" gets true and user "b" gets false.
        val isModerator =
                if (!model.moderators.isNullOrEmpty()) {
                    model.moderators?.contains(currentUserId) ?: true
                } else true
        buildRequest<JoinRoomResponse> {
            submit(
                    getFishbowlAPI().joinRoom(
                            id,
                            JoinRoomBody().apply {
                                modeIfEmpty = 1
                                // An explicit topic wins; otherwise the room's own topic is sent.
                                topicIfEmpty = topic ?: model.topic
                            }
                    )
            )
            // The join is tracked before the overlay is hidden, and Firebase is set up for the
            // room id before the room screen opens.
            onNext = { response ->
                RoomEvent(AnalyticsProperty.ROOM_JOIN, screenName).addRoomWithScreen(model).track()
                setLoading(false)
                response.setupFirebase(id)
                openRoomActivity(response, model, isModerator)
            }
            onError = { _, errorCode ->
                setLoading(false)
                if (errorCode == FishbowlBackendErrors.KICKED_FROM_ROOM) {
                    ErrorDialog.createFromResources(R.string.you_ve_been_termporary_removed_from_event)
                        ?.show2(R.string.return_to_event_list, ::onRemovedDialogClick)
                } else {
                    // The body is empty, and the title is null when no error code was returned.
                    ErrorDialog.createFromStrings(errorCode?.title, "")
                        ?.show2(R.string.return_to_event_list, ::onErrorDialogClick)
                    EventBus.getInstance().post(BusEvent(EventType.CONVO_ROOM_TERMINATED, model))
                }
            }
        }
    }

    private fun onRemovedDialogClick(dialog: DialogInterface) {

    }

    private fun onErrorDialogClick(dialog: DialogInterface) {

    }

    private fun setLoading(show: Boolean) {
        // The overlay is toggled only when the foreground context is a BaseActivity; otherwise
        // nothing happens.
        val currentActivity = Navigator.getInstance().context as? BaseActivity<*, *>
        currentActivity?.toggleLockedUserSheet(show)
    }

    private fun confirmSwitchRoom(model: SelroVioModel, topic: String?) {
        // The previewed recording is released only after the user confirms. The current room model
        // is cleared before joining so the new room starts from no current room.
        val roomInPreview = RoomRecordingPlayer.getRoom()
        showLeaveConfirmation(roomInPreview, Navigator.getInstance().context, model) {
            RoomRecordingPlayer.release()
            RoomRecordingPlayer.releasePreview()
            SelroVioManager.setRoomModel(null)
            requestPermissionsThenJoin(model, topic)
        }
    }

    /**
     * Attempts to join a room, but only if it's not the same as current room.
     * If no current room, then joins it directly. Otherwise, shows a confirm dialog first.
     *
     * @param item room
     */
    fun joinOrSwitchRoom(item: SelroVioModel, topic: String? = null) {
        // If already in that room, just go to it
        if (SelroVioManager.roomModel != null && item._id == SelroVioManager.roomModel?._id) {
            // Already in this room: the existing room screen is brought forward without a new join
            // request.
            Navigator.getInstance().bringToFront(SelroVioActivity::class.java)
            return
        }
        // Ask for switch only if different room than currently is joined
        if (SelroVioManager.roomModel != null && item._id != SelroVioManager.roomModel?._id) {
            // The current room is left first, and joining starts only from the leave callback, so
            // two rooms are never joined at once.
            showLeaveConfirmation(SelroVioManager.roomModel, Navigator.getInstance().context, item) {
                SelroVioManager.leaveRoom(AnalyticsProperty.ROOM_LEAVE) {
                    requestPermissionsThenJoin(item, topic)
                }
            }
            return
        }
        // A recording preview in progress also needs confirmation before it is dropped.
        if (RoomRecordingPlayer.getRoom() != null) {
            confirmSwitchRoom(item, topic)
        } else {
            // No current room, just join it
            SelroVioManager.setRoomModel(null)
            // The room model was cleared just above, so a stale model cannot affect the join.
            requestPermissionsThenJoin(item, topic)
        }

    }

}
