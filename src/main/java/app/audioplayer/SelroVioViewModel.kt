/*
 * Wraps the shared RoomRecordingPlayer singleton for one room and exposes its playing state,
 * listening state, elapsed and remaining time text and progress as LiveData. Construction loads
 * the room into the player and registers three listeners. Player callbacks arrive through those
 * listeners and update the private MutableLiveData fields, while seekTo, play, setPlaybackSpeed
 * and setMode pass user actions back to the player. When the player first reports play for a room
 * whose attendance is NEW, the listen is sent to the server; on success the room is marked
 * LISTENED and an update event is posted.
 */
package app.audioplayer

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.support.RoomRecordingPlayer
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.RoomAttendanceStatus
import com.vallevia.fishbowl.model.ServerResponse

class SelroVioViewModel(
    val roomModel: SelroVioModel,
    val autoPlayEnabled: Boolean
) {
    /**
     * Starting values are read from the shared player, so state it already holds shows before any
     * callback arrives.
     */
    private val playing = MutableLiveData<Boolean>(RoomRecordingPlayer.instance.isPlaying())
    val playingLiveData: LiveData<Boolean> = playing
    private val listening = MutableLiveData<Boolean>(RoomRecordingPlayer.instance.isPlayerPlaying())
    val listeningLiveData: LiveData<Boolean> = listening
    /**
     * Both time strings stay at 00:00 until updateProgressText sets them.
     */
    private val elapsedText = MutableLiveData<String>("00:00")
    val elapsedTextLiveData: LiveData<String> = elapsedText
    private val remainingText = MutableLiveData<String>("00:00")
    val remainingTextLiveData: LiveData<String> = remainingText
    private val progress = MutableLiveData<Float>(RoomRecordingPlayer.instance.getProgress())
    val progressLiveData: LiveData<Float> = progress

    private var started = false
    private val mode = MutableLiveData<Int>(MODE_PLAY)
    private var player: RoomRecordingPlayer = RoomRecordingPlayer.instance
    /**
     * Makes the auto-play toggle in the playing listener fire at most once for this view model.
     */
    private var autoAdvanceTriggered = false

    init {
        player.loadRoom(roomModel)
        player.setPlayingListener {
            setPlaying(it)
            // With auto-play on, toggle the player once the first time this reports false
            if (!it && autoPlayEnabled && !autoAdvanceTriggered) {
                autoAdvanceTriggered = true
                player.togglePlayPause()
            }
        }
        player.setPlayStateListener {
            updateListening(it)
        }
        player.setProgressListener {
            updateProgressText(it)
        }
    }

    companion object {
        private const val MODE_PLAY = 1
    }

    private fun formatTime(seconds: Long): String {
        return DateUtils.formatElapsedTime(seconds)
    }

    private fun setPlaying(wasPlaying: Boolean) {
        playing.value = wasPlaying
    }

    private fun updateListening(wasPlaying: Boolean) {
        listening.value = wasPlaying
        // Only NEW rooms trigger the request; onNext sets LISTENED, so play events after a
        // successful response do not send it again.
        if (wasPlaying && roomModel.attendanceStatus == RoomAttendanceStatus.NEW) {
            receive<ServerResponse> {
                submit(getFishbowlAPI().requestRecordingListeners(roomModel._id))
                onNext = {
                    roomModel.attendanceStatus = RoomAttendanceStatus.LISTENED
                    EventBus.getInstance()
                        .post(BusEvent(EventType.CONVO_ROOM_MODEL_UPDATED, roomModel))
                }
            }
        }
    }

    private fun updateProgressText(position: Float) {
        // Positions are divided by 1000 and formatted as seconds, so a position of 65000 with a
        // duration of 180000 gives 01:05 elapsed and 01:55 remaining.
        if (playing.value == false) {
            val duration = player.getDuration()
            val currentPosition = player.getCurrentPosition()
            elapsedText.value = formatTime(currentPosition / 1000)
            remainingText.value = formatTime((duration - currentPosition) / 1000)
            // Progress follows the player only in MODE_PLAY; in any other mode it changes only
            // through setProgress.
            if (mode.value == MODE_PLAY) setProgress(position)
        }
    }

    fun seekTo(percent: Float) {
        player.seekToPercent(percent)
    }

    fun play() {
        if (!started) {
            started = true
        }
        player.togglePlayPause()
    }

    fun setPlaybackSpeed(forward: Int) {
        player.seekBy(forward)
    }

    fun setMode(mode: Int) {
        this.mode.value = mode
    }

    fun setProgress(percent: Float) {
        // Skips values equal to the current one, and ignores all calls unless playing holds false.
        if (percent != progress.value && playing.value == false) {
            progress.value = percent
        }
    }
}
