/*
 * Keyboard action that ignores its scope and submits the form through the view model's submit.
 */
package app.onboarding.enteryourname

import androidx.compose.foundation.text.KeyboardActionScope

class ResetNameAction(private val viewModel: NameInputViewModel) {

    fun resetName(scope: KeyboardActionScope) {
        viewModel.submit()
    }
}
