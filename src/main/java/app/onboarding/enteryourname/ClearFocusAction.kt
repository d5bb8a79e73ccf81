package app.onboarding.enteryourname

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Despite the name, focus moves to the next field and is not cleared.
 */
class ClearFocusAction(private val focusManager: FocusManager) {

    // Moves the focus on to the next input.
    fun clearFocus(scope: KeyboardActionScope) {
        // With no later focusable field, the focus manager decides where focus goes.
        focusManager.moveFocus(FocusDirection.Next)
    }
}
