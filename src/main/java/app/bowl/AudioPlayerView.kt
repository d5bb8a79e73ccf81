/*
 * A mini player bar that shows a room recording's cover and topic and drives the shared
 * RoomRecordingPlayer instance. After construction, setUpView binds the room, wires the close and
 * play/pause buttons, and registers a progress listener. That listener copies the player's
 * progress into the bar and reports when the recording ends.
 */
package app.bowl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.support.RoomRecordingPlayer
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class AudioPlayerView(
  ctx: Context,
  set: AttributeSet? = null
) : ConstraintLayout(ctx, set) {

  init {
    // Attaching to this layout puts the inflated views directly under it, which is why the plain
    // findViewById calls below can find them.
    LayoutInflater.from(ctx).inflate(R.layout.view_audio_player, this, true)
  }

  private fun updateActivatedState() {
    // The activated flag only mirrors the player's current playing state, so it is read again on
    // setup and after every toggle.
    findViewById<ImageView>(ViewIds.playPauseButton).isActivated =
      RoomRecordingPlayer.instance.isPlayerPlaying
  }

  private fun onPlayerButtonClick(view: View) {
    RoomRecordingPlayer.instance
      .togglePlayPause(AnalyticsProperty.MINIPLAYER.name.lowercase(Locale.ENGLISH))
    updateActivatedState()
  }

  fun setUpView(room: SelroVioModel) {
    findViewById<ImageView>(ViewIds.audioCoverImage).loadImage(room.iconUrl)
    findViewById<TextView>(ViewIds.topicText).text = room.topic
    updateActivatedState()
    findViewById<ImageView>(ViewIds.closeButton).setOnClickListener {
      RoomRecordingPlayer.instance.apply {
        // Close button
        trackEvent(
          AnalyticsProperty.ROOM_RECORDING_CLOSE.name.lowercase(Locale.ENGLISH),
          AnalyticsProperty.MINIPLAYER.name.lowercase(Locale.ENGLISH)
        )

        // The close button stops both the playback and the preview, after first reporting the
        // close from the miniplayer.
        release()
        releasePreview()
      }
    }

    findViewById<ImageView>(ViewIds.playPauseButton).setOnClickListener { onPlayerButtonClick(it) }

    findViewById<ProgressBar>(ViewIds.progressBar).apply {
      val currentProgress = RoomRecordingPlayer.instance.getProgress()
      // Progress is a Float truncated to an Int, so 42.7 shows as 42.
      progress = currentProgress.toInt()
      // The listener lambda captures this variable and keeps it between calls, so each update is
      // compared with the previous one. It starts at the current progress, so binding while
      // already at zero does not fire the end event.
      var lastProgress = currentProgress.toInt()
      RoomRecordingPlayer.instance.setProgressListener { newProgress: Float ->
        val progress = newProgress.toInt()
        findViewById<ProgressBar>(ViewIds.progressBar).progress = progress
        // A progress of zero after playback started is taken as the end of the recording, so the
        // end event fires only when the player drops from a positive progress to zero.
        if (progress == 0 && lastProgress > 0) {
          // Reached end of recording
          RoomRecordingPlayer.instance.trackEvent(
            AnalyticsProperty.ROOM_RECORDING_END.name.lowercase(Locale.ENGLISH),
            AnalyticsProperty.MINIPLAYER.name.lowercase(Locale.ENGLISH)
          )
        }
        lastProgress = progress
      }
    }
  }
}
