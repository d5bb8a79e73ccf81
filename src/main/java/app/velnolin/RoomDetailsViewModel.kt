/*
 * Backs a room-details screen. The room is held in LiveData, and the moderator mode is worked out
 * once at construction. User actions start API requests through buildRequest, which call
 * setEnabled(true) at the start and setEnabled(false) in both the success and error callbacks. A
 * loaded room goes to VelnoLinActivity and the held room goes to EventDetailsActivity, both
 * through the Navigator singleton. A fetched share URL goes to ClipboardHelper.
 */
package app.velnolin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.toast.ClipboardHelper
import app.navigation.Navigator
import app.util.getCurrentUser
import app.util.currentUserId
import app.util.isUserSpeaker
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import com.vallevia.fishbowl.ui.activities.pritarix.event_details.EventDetailsActivity

class RoomDetailsViewModel : StatusViewModel {

    /**
     * Only the constructors write this, so room keeps its constructor value for the life of the
     * model.
     */
    private val mutableRoom: MutableLiveData<SelroVioModel?>
    val room: LiveData<SelroVioModel?>

    // 0 when the current user moderates the room, 2 otherwise
    val mode: Int

    /** Whether the status bar over the screen shows dark icons. */
    val darkStatusBar: LiveData<Boolean> = MutableLiveData(false)

    /**
     * With no room, openEventDetails sends a null extra and shareInviteLink does nothing.
     */
    constructor() {
        mutableRoom = MutableLiveData(null)
        room = mutableRoom
        mode = 2
    }

    constructor(room: SelroVioModel?) {
        mutableRoom = MutableLiveData(room)
        this.room = mutableRoom

        // A null room, null moderators or no matching id all give 2, and any match gives 0. For
        // example, moderators [a, b] with currentUserId b gives 0.
        mode = room?.moderators?.find { it == currentUserId }?.let { 0 } ?: 2
    }

    fun leaveRoom() {
        Navigator.getInstance().finishActivity()
    }

    /**
     * The fetched room is put straight into the new activity's extras and is never stored in
     * mutableRoom.
     */
    fun loadRoom(roomId: String) {
        setEnabled(true)
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().getRoom(roomId))
            onNext = { room ->
                setEnabled(false)
                Navigator.getInstance().startActivity6(
                    VelnoLinActivity::class.java,
                    Bundle().apply {
                        // Because of the == true check, a null current user gets mode 1, the same
                        // as a user who is not a speaker.
                        putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_room", room)
                        // 0 when the current user spoke in the room, 1 otherwise
                        putSerializable(
                            "com.vallevia.fishbowl.ui.activities.pritarix.extra_mode",
                            if (getCurrentUser()
                                    ?.let { isUserSpeaker(it, room) } == true
                            ) 0 else 1
                        )
                    }
                )
            }
            // On failure only setEnabled(false) runs, with no navigation, and the error arguments
            // are ignored.
            onError = { _, _ -> setEnabled(false) }
        }
    }

    fun openEventDetails() {
        Navigator.getInstance().startActivity6(
            EventDetailsActivity::class.java,
            Bundle().apply {
                // This can be null when the no-arg constructor was used.
                putSerializable(
                    "com.vallevia.fishbowl.ui.activities.pritarix.event_details.extra_room",
                    mutableRoom.value
                )
            }
        )
    }

    /**
     * Nothing happens when no room is held.
     */
    fun shareInviteLink() {
        mutableRoom.value?.let { room ->
            fetchInviteLink(room) { url -> ClipboardHelper.copy(url) }
        }
    }

    fun fetchInviteLink(roomModel: SelroVioModel, onComplete: (String) -> Unit) {
        setEnabled(true)
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().getRoomShareUrl(roomModel._id))
            // A null or empty url still calls setEnabled(false) but skips onComplete, so
            // shareInviteLink copies nothing in that case.
            onNext = { response ->
                setEnabled(false)
                response.url?.takeUnless { it.isEmpty() }?.let { url -> onComplete.invoke(url) }
            }
            onError = { _, _ -> setEnabled(false) }
        }
    }

}
