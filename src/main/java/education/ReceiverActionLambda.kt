/*
 * Keyboard action handler that ignores its KeyboardActionScope receiver and moves focus to the
 * next focusable item.
 */
package education

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class ReceiverActionLambda(private val screen: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        screen.moveFocus(FocusDirection.Next)
    }
}
