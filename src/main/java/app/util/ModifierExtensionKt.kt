/*
 * Provides a Modifier that calls a callback when its element is on screen while the host lifecycle
 * is resumed. onShown holds both conditions as Compose state: the lifecycle state comes through
 * observeCurrentState, and on-screen visibility is recomputed by isViewVisibleOnScreen after each
 * layout pass.
 */
package app.util

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.currentStateAsState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import android.graphics.Rect
import android.view.View

fun Modifier.onShown(onShown: () -> Unit): Modifier = composed {
    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    val currentLifecycleState = lifecycleOwner.observeCurrentState()
    val isResumed = currentLifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    // Starts as null rather than false, so nothing fires before the first layout reports
    // visibility. Writing an equal value again causes no recomposition.
    var visibleOnScreen: Boolean? by remember { mutableStateOf<Boolean?>(null) }

    // Fires once the screen is resumed and the element is visible on screen
    DisposableEffect(isResumed, visibleOnScreen, onShown) {
        // The effect runs again whenever one of its keys changes. So onShown fires again when, for
        // example, the screen resumes once more with the element still visible.
        if (isResumed && visibleOnScreen == true) {
            onShown()
        }
        object : DisposableEffectResult {
            override fun dispose() {
            }
        }
    }

    onGloballyPositioned {
        visibleOnScreen = it.isViewVisibleOnScreen(view)
    }
}

/** The lifecycle's current state, read so that the composition follows its changes. */
@Composable
fun Lifecycle.observeCurrentState(): Lifecycle.State = currentStateAsState().value

/** Whether some of the element lies inside the part of [view] that is shown on screen. */
fun LayoutCoordinates.isViewVisibleOnScreen(view: View): Boolean {
    val shown = Rect()
    if (!isAttached || !view.getGlobalVisibleRect(shown)) return false
    val bounds = boundsInWindow()
    // A plain rectangle overlap with strict comparisons: an element whose bottom equals the shown
    // top, or one with zero width or height, counts as hidden.
    return bounds.width > 0f && bounds.height > 0f &&
        bounds.left < shown.right && bounds.right > shown.left &&
        bounds.top < shown.bottom && bounds.bottom > shown.top
}
