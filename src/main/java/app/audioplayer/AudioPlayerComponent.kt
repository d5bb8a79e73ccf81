/*
 * Draws an audio seek bar above a row of playback controls and sends touches and button presses to
 * a SelroVioViewModel. audioPlayer creates the view model once, measures the bar's width, turns
 * touch x positions into a percentage that clampAndSeek passes to setProgress, and calls seekTo
 * when the finger lifts. drawProgressBar paints the bar from the percentage read from
 * progressLiveData. renderAudioControl shows the elapsed and remaining text and the rewind, play
 * and fast-forward buttons. The playingLiveData flag links the two halves: while it is true the
 * buttons are disabled, a spinner replaces the play icon, and touch events on the bar are reported
 * as unhandled.
 */
package app.audioplayer

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import app.util.dimensionSp

/**
 * Playback controls: elapsed time, rewind, play/pause, fast-forward and remaining time.
 * While [showTopControl] is set the buttons are disabled and a spinner replaces the play icon.
 */
@Composable
private fun renderAudioControl(viewModel: SelroVioViewModel, showTopControl : Boolean) {
    // This only picks the icon: true shows the pause drawable and false the play drawable. It is
    // false until the LiveData emits.
    val isListening by viewModel.listeningLiveData.observeAsState(false)
    // Both time labels start empty and show the text the view model posts as it is, so formatting
    // happens in the view model.
    val progressTime by viewModel.elapsedTextLiveData.observeAsState("")
    val remainingTime by viewModel.remainingTextLiveData.observeAsState("")
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth(0.9f)
    ) {
        // The links below set the horizontal order: elapsed text, rewind, play/pause,
        // fast-forward, remaining text.
        val (progress, rewind, playPause, fastForward, duration) = createRefs()
        Text(
            progressTime,
            color = colorResource(R.color.black),
            fontFamily = FontFamily(Font(R.font.avenir_medium)),
            fontSize = dimensionSp(R.dimen.text_size_12),
            modifier = Modifier
                .constrainAs(progress) {
                    centerVerticallyTo(parent)
                    // Bias 0 pins the elapsed time to the parent's start edge, within the space to
                    // the left of the rewind button.
                    linkTo(parent.start, rewind.start, bias = 0f)
                }
        )

        // The rewind and fast-forward buttons differ only in the sign of the value they pass to
        // setPlaybackSpeed: -15 here, 15 below.
        StandardButton(
            onClick = { viewModel.setPlaybackSpeed(-15) },
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_40))
                .constrainAs(rewind) {
                    centerVerticallyTo(parent)
                    // Bias 0.9 places the button near the play button's start instead of centring
                    // it in the gap.
                    linkTo(parent.start, playPause.start, bias = 0.9f)
                },
            enabled = !showTopControl,
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(dimensionResource(R.dimen.margin_5))
        ) {

        }

        StandardButton(
            onClick = { viewModel.play() },
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_60))
                .constrainAs(playPause) {
                    centerVerticallyTo(parent)
                    // The play/pause button is centred in the parent, and the other four items are
                    // placed relative to it.
                    centerHorizontallyTo(parent)
                },
            enabled = !showTopControl,
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(dimensionResource(R.dimen.margin_5))
        ) {
            // When showTopControl is set the icon is hidden entirely, so isListening matters only
            // while the controls are enabled.
            if (!showTopControl) {
                Image(
                    painterResource(if (isListening) R.drawable.ic_pause_player else R.drawable.ic_play_player),
                    contentDescription = null
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(0.5f),
                    color = colorResource(R.color.colorPrimary),
                    strokeWidth = dimensionResource(R.dimen.margin_2)
                )
            }
        }

        StandardButton(
            onClick = { viewModel.setPlaybackSpeed(15) },
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_40))
                .constrainAs(fastForward) {
                    centerVerticallyTo(parent)
                    start.linkTo(playPause.end, margin = 20.dp)
                    // Bias 0.1 mirrors the rewind button's 0.9 and keeps fast-forward close to the
                    // play button's end.
                    linkTo(playPause.end, parent.end, bias = 0.1f)
                },
            enabled = !showTopControl,
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(dimensionResource(R.dimen.margin_5))
        ) {

        }

        Text(
            remainingTime,
            color = colorResource(R.color.black),
            fontFamily = FontFamily(Font(R.font.avenir_medium)),
            fontSize = dimensionSp(R.dimen.text_size_12),
            modifier = Modifier
                .constrainAs(duration) {
                    centerVerticallyTo(parent)
                    // Bias 1 pins the remaining time to the parent's end edge.
                    linkTo(fastForward.end, parent.end, bias = 1f)
                }
        )
    }
}

/**
 * Draws the bar on a canvas 90% of the available width in three steps: the whole track in
 * playedColor, then the played part from the left edge to the thumb in remainingColor, then the
 * thumb circle at that x. progress is a percentage, and the thumb x is width × progress / 100
 * minus thumbRadius. For example, on a 1000 px canvas with progress 50 and radius 14, the line
 * ends and the circle is centred at 486 px, at half the canvas height.
 */
@Composable
private fun drawProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    playedColor: Color,
    remainingColor: Color,
    strokeWidth: Float,
    thumbRadius: Float,
) {
    /** Progress Bar */
    Canvas(modifier = modifier.fillMaxWidth(0.9f).height(dimensionResource(R.dimen.size_12))) {

        /** X position of the thumb */
        val thumbWidth = ((size.width * progress / 100) - thumbRadius)

        // This line is drawn first so that the shorter progress line painted next covers its left
        // part.
        drawLine(
            color = playedColor,
            start = Offset(0F, (size.height) / 2),
            end = Offset(size.width, (size.height) / 2),
            strokeWidth = strokeWidth
        )

        drawLine(
            color = remainingColor,
            start = Offset(0F, (size.height) / 2),
            end = Offset(thumbWidth, (size.height) / 2),
            strokeWidth = strokeWidth
        )

        /** This draw a circle on progress */
        drawCircle(
            color = remainingColor,
            thumbRadius,
            Offset(thumbWidth, (size.height) / 2)
        )
    }
}


/**
 * The main wrapper composable which can be used
 *
 * @param modifier                      Modifier for the layout element
 * @param playedColor                   Color of the full track line
 * @param remainingColor                Color of the progress line and the thumb
 * @param thumbRadius                   Radius of circle dot
 * @param onSeek                        Called with the action of every touch event on the bar
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun audioPlayer(
    modifier: Modifier = Modifier,
    roomModel: SelroVioModel,
    /** Progress Bar Color */
    playedColor: Color = colorResource(R.color.grey4),
    remainingColor: Color = MaterialTheme.colors.secondary,
    strokeWidth: Float = 4f,
    thumbRadius: Float = 14f,
    /** Audio Control Properties */
    showTopControl: Boolean,
    onSeek: (Int) -> Unit = { }
) {
    // remember has no keys, so the view model is built only from the first roomModel and
    // showTopControl. Later values of those parameters never reach it.
    val viewModel by remember { mutableStateOf(SelroVioViewModel(roomModel, showTopControl)) }

    /** Measured width of the progress bar in pixels */
    val progressBarWidth = remember { mutableStateOf(0) }
    // This percentage draws the bar and is also sent to seekTo when the finger lifts. It is 0
    // until the LiveData emits.
    val progress by viewModel.progressLiveData.observeAsState(0F)

    /** Check isActive on any events */
    val isActive by viewModel.playingLiveData.observeAsState(false)

    /** ======================================== Progress Bar UI ======================================== **/
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The touch handlers sit on the modifier passed into drawProgressBar, so event x positions
        // and the width measured by onGloballyPositioned refer to the same bar.
        drawProgressBar(
            Modifier
                .pointerInteropFilter { motionEvent: MotionEvent ->
                    when (motionEvent.action) {
                        // Down and move events both update the progress, so a tap jumps the thumb
                        // and a drag follows the finger.
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            // Between the two edge zones, x becomes a percentage of the width: x =
                            // 250 on a 1000 px bar gives 25.
                            clampAndSeek(when {
                                // Touches within one thumb radius of the left edge snap to 0%.
                                motionEvent.x <= thumbRadius              -> { 0f }
                                // Near the right edge the value passed on is in pixels, not
                                // percent. With a 1000 px bar and radius 14 it is 986, which
                                // clampAndSeek lowers to 100, so the right end snaps to 100%.
                                motionEvent.x >= progressBarWidth.value - thumbRadius -> {
                                    progressBarWidth.value - thumbRadius.toFloat()
                                }
                                else                                -> {
                                    /** Here we set progress in % */
                                    motionEvent.x * 100 / progressBarWidth.value
                                }
                            }, viewModel)
                        }
                        MotionEvent.ACTION_UP     -> {
                            // The seek happens only on release; during a drag only setProgress
                            // runs. progress is read through its state when the event arrives, so
                            // it holds the latest value from progressLiveData.
                            viewModel.seekTo(progress)
                        }
                        else                      -> {}
                    }
                    // Every action, including ACTION_UP and the ones ignored above, goes to onSeek
                    // and then to setMode.
                    onSeek(motionEvent.action)
                    viewModel.setMode(motionEvent.action)
                    // The return value tells Compose whether the event was handled. While isActive
                    // is true, a down event is reported unhandled, so the rest of that gesture is
                    // not delivered. That down event has still updated the progress and reached
                    // onSeek and setMode.
                    isActive.not()
                }
                .onGloballyPositioned { progressBarWidth.value = it.size.width },
            progress, playedColor, remainingColor, strokeWidth, thumbRadius
        )
        // This passes isActive rather than the showTopControl parameter, so the controls' disabled
        // and spinner state follows playingLiveData.
        renderAudioControl(viewModel, isActive)
    }
}

/** Seek To, but make sure, it does not go out of bounds */
private fun clampAndSeek(it: Float, viewModel: SelroVioViewModel) {
    var validated = it
    // Values above 100 become 100. Values of 100 or less, including negatives, pass through
    // unchanged.
    if (it > 100) {
        validated = 100f
    }

    /** only seek within the 100% bound */
    if (validated <= 100) {
        // validated is at most 100 by this point, so setProgress runs on every call.
        viewModel.setProgress(validated)
    }
}
