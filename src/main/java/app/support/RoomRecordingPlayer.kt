/*
 * Drives one process-wide ExoPlayer for a room's recorded audio. loadRoom builds a new player when
 * the room id changes and registers this object as its listener. Those callbacks update the cached
 * playing flag and feed single-slot listeners that the setters replace. While playback runs, a
 * once-a-second timer recomputes progress as a percentage. Seeks are accepted only while the
 * cached flag says paused. Every play, pause, scrub, jump and end event is sent through
 * SelroVioEvent, but only while a room is loaded.
 */
package app.support

import android.content.Context
import android.os.Bundle
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import app.navigation.Navigator
import io.reactivex.android.schedulers.AndroidSchedulers
import popup.RoomRecordingPreview
import io.reactivex.disposables.Disposable
import app.tracking.events.SelroVioEvent
import app.util.getCurrentUser
import app.util.isUserSpeaker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

object RoomRecordingPlayer : Player.Listener {
    private var room: SelroVioModel? = null
    private var previewRef: WeakReference<RoomRecordingPreview>? = null

    private var player: ExoPlayer? = null

    private var progressDisposable: Disposable? = null
    /**
     * Starts true and is reset to true by release, so seek calls are ignored until the player
     * reports it is not playing.
     */
    private var playing = true
    /**
     * Each listener slot holds one callback that defaults to a no-op; setting a new one replaces
     * the old.
     */
    private var progressListener: (Float) -> Unit = {}
    private var progress = 0F
    private var playingListener: (Boolean) -> Unit = {}
    private var playStateListener: (Boolean) -> Unit = {}

    /**
     * For example, position 45,000 ms of 180,000 ms gives 25F. Reaching 100 or more stops the
     * timer and tracks the recording-end event.
     */
    private fun updateProgress() {
        progress = getCurrentPosition() * 100F / getDuration()
        progressListener.invoke(progress)
        if (progress >= 100F) {
            stopProgressTimer()
            trackEvent(
                (AnalyticsProperty.ROOM_RECORDING_END.name.lowercase(Locale.ENGLISH)),
                (AnalyticsProperty.ROOM_SCREEN.name.lowercase(Locale.ENGLISH))
            )
        }
    }

    private fun startProgressTimer() {
        // The immediate update lets listeners see the current position without waiting a second
        // for the first tick.
        updateProgress()
        if (player?.isPlaying == true) {
            // The old subscription is disposed first so that repeated seeks or toggles never stack
            // several intervals.
            progressDisposable?.dispose()
            // refresh the progress once a second while playing
            progressDisposable = Observable.interval(
                1000L, TimeUnit.MILLISECONDS
            )
                .timeInterval()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateProgress() }
        }
    }

    fun togglePlayPause(
        actionSource: String = AnalyticsProperty.ROOM_SCREEN.name.lowercase(Locale.ENGLISH)
    ) {
        player?.apply {
            if (isPlaying) {
                pause()
                stopProgressTimer()
            } else {
                play()
                startProgressTimer()
            }
            // The state is read after pause or play, so listeners receive whatever the player
            // reports at that moment.
            notifyPlayStateChanged(isPlaying)
        }
        // With no player loaded, room is also null (loadRoom and release set both together), so
        // the event chosen here ends up untracked.
        val property = if (isPlayerPlaying()) {
            AnalyticsProperty.ROOM_RECORDING_PLAY
        } else {
            AnalyticsProperty.ROOM_RECORDING_PAUSE
        }.name.lowercase(Locale.ENGLISH)

        trackEvent(property, actionSource)
    }

    private fun stopProgressTimer() {
        progressDisposable?.dispose()
        progressDisposable = null
    }

    fun isPlayerPlaying() = player?.isPlaying == true

    // Kotlin callers read these as properties
    val instance: RoomRecordingPlayer get() = this

    /**
     * The JvmName gives the property's Java getter a different name, so it does not clash with the
     * isPlayerPlaying() function.
     */
    val isPlayerPlaying: Boolean @JvmName("playerPlaying") get() = isPlayerPlaying()

    /**
     * Returns the flag cached from onIsPlayingChanged, unlike isPlayerPlaying, which asks the
     * player directly.
     */
    fun isPlaying() = playing

    fun getRoom() = room

    private fun notifyPlayStateChanged(isPlaying: Boolean) {
        playStateListener.invoke(isPlaying)
    }

    fun getProgress() = progress

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // 4: playback reached the end
        if (playbackState == 4) {
            // Pausing at the end and reporting false lets the controls show play again.
            pausePlayer()
            notifyPlayStateChanged(false)
        }
        // 3: ready; ExoPlayer reports isPlaying only when it changes, so the pause of a player that
        // loads paused, which the controls and auto-play wait for, is reported here.
        if (playbackState == 3 && player?.isPlaying == false) onIsPlayingChanged(false)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        playing = isPlaying
        playingListener.invoke(isPlaying)
        // A pause also refreshes progress once, because the timer is not running to do it.
        if (!isPlaying) {
            updateProgress()
        }
    }

    fun loadRoom(roomModel: SelroVioModel) {
        // The same id does nothing and keeps the current position. A blank URL still creates a
        // player and sets the room, but with no media and no listener, so playing stays true.
        if (roomModel._id != room?._id) {
            release()
            val context = Navigator.getInstance().getContext()
            player = ExoPlayer.Builder(context).build()
            room = roomModel
            val url = roomModel.audioRecordUrl
            if (url.isNullOrEmpty().not()) {
                val mediaItem = MediaItem.fromUri(url!!)
                player?.setMediaItem(mediaItem)

                player?.prepare()
                player?.addListener(this)
            }
        }
    }

    fun seekToPercent(percent: Float) {
        if (playing.not()) {
            // For example, a duration of 200,000 ms and percent 30 give 60,000 ms.
            val seekToPosition = (getDuration() * percent / 100).toLong()
            trackRecordingEvent(
                AnalyticsProperty.ROOM_SCREEN.name.lowercase(Locale.ENGLISH),
                currentPos = getCurrentPosition() / 1000,
                seekToPos = (seekToPosition / 1000),
                event = AnalyticsProperty.ROOM_RECORDING_SCRUB.name.lowercase(Locale.ENGLISH)
            )
            player?.seekTo(seekToPosition)
            startProgressTimer()
        }
    }

    fun setProgressListener(progressListener: (Float) -> Unit) {
        this.progressListener = progressListener
    }

    fun setPlayingListener(playingListener: (Boolean) -> Unit) {
        this.playingListener = playingListener
    }

    fun seekBy(seekAmount: Int) {
        if (playing.not()) {
            // seekAmount is in seconds; position 5,000 ms with seekAmount -10 gives -5,000 ms,
            // which is tracked as 0 seconds while the raw value goes to seekTo.
            val seekToPosition = getCurrentPosition() + seekAmount * 1000
            trackRecordingEvent(
                AnalyticsProperty.ROOM_SCREEN.name.lowercase(Locale.ENGLISH),
                currentPos = getCurrentPosition() / 1000,
                seekToPos = when {
                    seekToPosition / 1000 < 0 -> 0L
                    seekToPosition / 1000 > getDuration() / 1000 -> getDuration() / 1000
                    else -> seekToPosition / 1000
                },
                event =
                    if (seekAmount > 0) {
                        AnalyticsProperty.ROOM_RECORDING_JUMP_FORWARD
                    } else {
                        AnalyticsProperty.ROOM_RECORDING_JUMP_BACK
                    }.name.lowercase(Locale.ENGLISH)
            )
            player?.seekTo(seekToPosition)
            startProgressTimer()
        }
    }

    fun showPreview(context: Context) {
        // Only one preview is kept; a new one is shown when none exists or the old one has been
        // collected, and only while a room is loaded.
        if (previewRef == null || previewRef?.get() == null) {
            room?.let {
                previewRef = WeakReference(RoomRecordingPreview(context).show(it))
            }
        }
    }

    fun pausePlayer() {
        player?.pause()
    }

    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L
    fun getDuration(): Long = player?.duration ?: 0L

    fun setPlayStateListener(playStateListener: (Boolean) -> Unit) {
        this.playStateListener = playStateListener
    }

    /**
     * The room, progress and flag are reset before the player is released, so the next loadRoom
     * starts fresh whatever id it gets.
     */
    fun release() {
        room = null
        progress = 0f
        playing = true
        player?.stop()
        player?.release()
        player = null
        stopProgressTimer()
    }

    fun releasePreview() {
        previewRef?.get()?.dismiss()
        previewRef?.clear()
        previewRef = null
    }

    fun openVelnoLin() {
        getRoom()?.let {
            val user = getCurrentUser()
            val isSpeaker = user != null && isUserSpeaker(user, it)
            // A speaker gets mode 0 and anyone else, including a missing user, gets 1; the value
            // is passed to the activity as an extra.
            val mode = if (isSpeaker) 0 else 1
            Navigator.getInstance()
                .startActivity6(VelnoLinActivity::class.java, Bundle().apply {
                    putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_room", it)
                    putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_mode", mode)
                })
        }
    }

    fun trackEvent(event: String, actionSource: String) {
        trackRecordingEvent(
            actionSource,
            event = event
        )
    }

    /**
     * seekToPos defaults to the current position in seconds. The duration is also sent in seconds,
     * and nothing is tracked when no room is loaded.
     */
    private fun trackRecordingEvent(
        screenName: String,
        currentPos: Long? = null,
        seekToPos: Long = getCurrentPosition() / 1000,
        event: String
    ) {
        room?.let {
            SelroVioEvent.create(
                screenName,
                it,
                seekToPos,
                getDuration() / 1000,
                currentPos
            ).track(event)
        }
    }
}
