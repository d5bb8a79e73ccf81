/*
 * Supplies the shared styling defaults that DefaultButton uses for its parameters. They give a
 * white background with a resource-defined content color, no shadow when resting or pressed, and
 * no inner padding.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R

/**
 * Default button colors shared across compose buttons.
 */
@Composable
fun DefaultButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        backgroundColor = Color.White,
        contentColor = colorResource(id = R.color.grey12),
    )
}

/**
 * Default button elevations.
 */
@Composable
fun DefaultButtonElevations(): ButtonElevation {
    // Both levels are zero, so pressing the button does not change its shadow. Any other elevation
    // parameters of ButtonDefaults.elevation keep their library defaults.
    return ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
    )
}

/**
 * Default button paddings.
 */
@Composable
fun DefaultButtonPaddings(): PaddingValues {
    // Padding is zero on both axes, so content touches the button edges; callers that want spacing
    // must pass their own padding.
    return PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp,
    )
}
