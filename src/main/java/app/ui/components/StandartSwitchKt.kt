/*
 * Draws a toggle switch on a Canvas as a rounded track plus a circular thumb, animating the
 * thumb's center between two x positions whenever checked changes. It keeps no state of its own: a
 * tap only calls onClick, so the caller must flip checked.
 */
package app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.size
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R

@Composable
fun StandartSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    width: Dp = 36.dp,
    height: Dp = 20.dp,
    padding: Dp = 4.dp,
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = colorResource(R.color.green3),
        checkedTrackAlpha = 1f,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = colorResource(R.color.grey12),
        uncheckedTrackAlpha = 1f
    ),
    onClick: () -> Unit = {}
) {
    // This value is the thumb's radius, not its diameter. With the defaults it is 20/2 - 4 = 6dp,
    // which leaves a 4dp gap above and below the thumb.
    val thumbSize = height / 2 - padding

    // Horizontal center of the thumb: near the right edge when checked, near the left edge otherwise
    val thumbOffset by animateFloatAsState(
        targetValue = if (checked) {
            // With the defaults this is 36 - 6 - 4 = 26dp, leaving a 4dp gap to the right edge.
            // The unchecked branch gives 6 + 4 = 10dp.
            with(LocalDensity.current) { (width - thumbSize - padding).toPx() }
        } else {
            with(LocalDensity.current) { (thumbSize + padding).toPx() }
        }
    )

    val cornerRadius = height / 2f

    // Colors are always looked up as enabled, and .value reads their current state.
    val trackColor = colors.trackColor(true, checked).value
    val thumbColor = colors.thumbColor(true, checked).value

    Canvas(modifier = modifier
        .size(width, height)
        .pointerInput(Unit) {
            // A tap anywhere in the width by height area calls onClick.
            detectTapGestures(onTap = { onClick() })
        }
    ) {
        drawRoundRect(
            color = trackColor,
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
        )
        drawCircle(
            color = thumbColor,
            radius = thumbSize.toPx(),
            center = Offset(thumbOffset, this.size.height / 2)
        )
    }
}
