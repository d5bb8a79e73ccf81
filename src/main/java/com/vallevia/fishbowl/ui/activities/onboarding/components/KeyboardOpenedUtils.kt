/*
 * Tracks the soft keyboard by listening to global layout passes of the current Compose view and
 * turning each pass into a KeyboardInfo. Both composables register the listener inside a
 * DisposableEffect keyed on the view and return a disposable that removes it. keyboardAsState
 * returns the State object itself, while keyboardState returns the current value read during
 * composition.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

private fun setKeyboardState(keyboardState: MutableState<KeyboardInfo>, value: KeyboardInfo) {
    keyboardState.writeKeyboardState(value)
}

@Composable
fun keyboardAsState(): State<KeyboardInfo> {
    // Starts as Closed with zero heights until the first layout pass writes a measured value;
    // remember keeps one state object across recompositions so the listener's writes reach it.
    val keyboardState = remember { mutableStateOf(KeyboardInfo(KeyboardState.Closed)) }
    val view = LocalView.current
    // Keyed on the view, so a different view drops the old listener and registers a fresh one.
    DisposableEffect(view) {
        val onGlobalListener = OnGlobalLayoutListener {
            updateKeyboardInfo(view, keyboardState)
        }
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        // Must receive the same listener instance that was added, because removal matches that
        // exact object.
        KeyboardAsStateDisposable(view, onGlobalListener)
    }
    return keyboardState
}

@Composable
fun keyboardState(): KeyboardInfo {
    val keyboardState = remember { mutableStateOf(KeyboardInfo(KeyboardState.Closed)) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener = OnGlobalLayoutListener {
            setKeyboardState(keyboardState, view.keyboardOpenInfo)
        }
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        KeyboardStateDisposable(view, onGlobalListener)
    }
    // Reading the value here subscribes the caller; with the default structural equality, writing
    // an equal KeyboardInfo triggers no recomposition.
    return keyboardState.readKeyboardState()
}

private fun updateKeyboardInfo(view: View, keyboardState: MutableState<KeyboardInfo>) {
    keyboardState.writeKeyboardState(view.keyboardOpenInfo)
}

private val View.keyboardOpenInfo: KeyboardInfo
    get() {
        val r = Rect();
        getWindowVisibleDisplayFrame(r);
        val rootHeight = rootView.height
        // For example, root height 2000 and visible bottom 1200 give 800, above the 300 threshold,
        // so Opened; bottom 1900 gives 100, so Closed, with keyboardHeight still 100.
        val heightDiff = rootHeight - r.bottom
        // The keyboard counts as open when it hides more than 15% of the root view
        val keyboardOpen = heightDiff > rootHeight * 0.15
        return if (keyboardOpen) KeyboardInfo(
            KeyboardState.Opened,
            screenHeight = rootHeight,
            keyboardHeight = heightDiff
        ) else KeyboardInfo(
            KeyboardState.Closed,
            screenHeight = rootHeight,
            keyboardHeight = heightDiff
        )
    }

private fun MutableState<KeyboardInfo>.readKeyboardState() = value
private fun MutableState<KeyboardInfo>.writeKeyboardState(keyboardInfo: KeyboardInfo) {
    value = keyboardInfo
}
