/*
 * Wraps StandardButton with a parameter list that mirrors a Material button. Elevation, colors and
 * padding come from the shared defaults, and the shape comes from the current MaterialTheme's
 * small shape. Every argument is forwarded unchanged, so any value the caller passes replaces the
 * matching default.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton

/**
 * Shared default button wrapper with Compose defaults and shared styling.
 */
@Composable
fun DefaultButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = DefaultButtonElevations(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = DefaultButtonColors(),
    contentPadding: PaddingValues = DefaultButtonPaddings(),
    content: @Composable RowScope.() -> Unit
) {
    // Defaults are resolved here, in the caller's composition, so each call gets theme-aware
    // values. The default interaction source is remembered inside this call and lasts across
    // recompositions unless the caller passes its own. A null elevation or border is forwarded as
    // is.
    StandardButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}
