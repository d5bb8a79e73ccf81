/*
 * Stores one shared composable lambda that draws a small upward arrow icon, tinted by whether the
 * system is in dark theme. The lambda only delegates to the nested object's function, so callers
 * can pass the same instance into any content slot.
 */
package app.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R

internal object ComposableSingletons {
    val scrollToTop: @Composable () -> Unit = {
        ScrollToTopContent.scrollToTopIcon()
    }

    internal object ScrollToTopContent {
        @Composable
        fun scrollToTopIcon() {
            val isDarkTheme = isSystemInDarkTheme()
            // The system theme is read on every composition, so the tint changes when the device
            // switches theme: dark theme uses the fixed ARGB color below and light theme uses
            // white.
            val iconTint = if (isDarkTheme) {
                Color(0xFF00FFF5)
            } else {
                Color.White
            }
            // The down arrow turned upside down points to the top
            Icon(
                painter = painterResource(id = R.drawable.ic_down_arrow),
                contentDescription = "scroll to top",
                modifier = Modifier
                    .size(16.dp)
                    .rotate(180f),
                tint = iconTint,
            )
        }
    }
}
