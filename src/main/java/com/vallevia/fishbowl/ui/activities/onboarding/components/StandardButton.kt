/*
 * Three StandardButton overloads wrap Material buttons. The first wraps the Material 2 Button and
 * puts its content in a Row laid out with horizontalArrangement. The text overload builds on it
 * with a single styled label. The third takes Material 3 colours and elevation and hands its
 * content straight to the Material 3 Button, so it has no horizontalArrangement; passing Material
 * 3 ButtonColors selects it.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * The app's button: Material's button, whose content row is laid out with [horizontalArrangement].
 */
@Composable
fun StandardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    content: @Composable RowScope.() -> Unit,
) {
    // interactionSource is remembered per call site by default, so each button keeps its own
    // pressed state unless the caller shares one.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Material's button already centres its content, so a centred Row keeps its natural width.
        // Any other arrangement needs fillMaxWidth, because arrangement only takes effect when the
        // Row is wider than its children. For example, Arrangement.SpaceBetween with an icon and a
        // label pushes them to the two ends of the button.
        Row(
            modifier = if (horizontalArrangement == Arrangement.Center) Modifier else Modifier.fillMaxWidth(),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/**
 * A button that shows [text] in the font [fontRes] at the size [textSizeRes].
 */
@Composable
fun StandardButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    @FontRes fontRes: Int,
    @DimenRes textSizeRes: Int = R.dimen.text_size_16,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    text: String,
    shape: Shape = MaterialTheme.shapes.small,
) {
    // Elevation, border, contentPadding and arrangement keep their defaults, so this button keeps
    // the Material shadow and a centred label.
    StandardButton(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = colors) {
        Text(text = text, fontFamily = FontFamily(Font(fontRes)), fontSize = dimensionSp(textSizeRes))
    }
}

/**
 * The same button in Material 3, for callers that style it with Material 3's colours and
 * elevation.
 */
@Composable
fun StandardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: androidx.compose.material3.ButtonElevation? = androidx.compose.material3.ButtonDefaults.buttonElevation(),
    shape: Shape = androidx.compose.material3.ButtonDefaults.shape,
    colors: androidx.compose.material3.ButtonColors,
    content: @Composable RowScope.() -> Unit,
) {
    // interactionSource, border and contentPadding take Material 3's defaults, and the content
    // goes into Material 3's own centred row.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        content = content,
    )
}
