/*
 * Holds one shared row-scoped lambda that renders the turn-notification modal's settings label
 * with a fixed font and colour resource.
 */
package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R
import androidx.compose.foundation.layout.RowScope

internal object TurnNotificationModalSingletons {
    val turnNotificationSettingsContent: @Composable RowScope.() -> Unit = {
        StringResStandardText(textRes = R.string.go_to_settings, fontRes = R.font.avenir_demi, colorRes = R.color.white)
    }
}
