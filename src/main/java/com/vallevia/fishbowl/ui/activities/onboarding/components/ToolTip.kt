/*
 * Draws onboarding tooltip bubbles in Compose. Each bubble is a rounded Surface with elevation 8
 * dp, filled with a color resource, and can have a 10 dp triangle arrow drawn on a Canvas in the
 * same color. BaseTooltip places caller content above a downward arrow, while BaseTooltipTop puts
 * an upward arrow above the content. The string-resource ToolTip turns its id into text and passes
 * it to the String overload, which shows a styled text bubble with a centered downward arrow. The
 * three drawing variants emit nothing when hidden.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import app.util.dimensionSp

@Composable
fun BaseTooltip(
    visible: Boolean,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
    colorRes: Int = R.color.black4,
    showArrow: Boolean = true,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    content: @Composable () -> Unit,
) {
    // The color is read before the visibility check, so colorResource runs on every composition,
    // including ones that draw nothing.
    val color = colorResource(colorRes)

    // Returning early emits no layout at all, so a hidden tooltip takes up no space.
    if (!visible) return

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            shape = shape,
            color = color,
            elevation = 8.dp
        ) {
            content()
        }

        if (showArrow) {
            // Downward-pointing triangle below the bubble
            val onDraw: DrawScope.() -> Unit = remember(color) {
                {
                    // The draw lambda is remembered per color and is rebuilt only when the color
                    // changes. The 10 dp size is converted to pixels here because density is only
                    // known inside DrawScope.
                    val densityPx = 10.dp.toPx()
                    val w = densityPx
                    val h = densityPx
                    // A Path starts at the origin, so the first lineTo adds only a zero-length
                    // segment, and drawPath fills the shape as if it were closed. At density 2, w
                    // = h = 20 px, which gives vertices (0,0), (20,0) and (10,20): a flat top edge
                    // with its tip pointing down.
                    val path = Path().apply {
                        lineTo(0f, 0f)
                        lineTo(w, 0f)
                        lineTo(w / 2, h)
                    }
                    drawPath(path, color)
                }
            }
            // The end padding is read as left-to-right and is applied outside the 10 dp box, and
            // align overrides the Column's centering for this child. For example, End alignment
            // with 16 dp end padding puts the arrow 16 dp in from the column's end.
            Canvas(
                modifier = Modifier
                    .padding(
                        end = padding.calculateEndPadding(LayoutDirection.Ltr)
                    )
                    .size(10.dp)
                    .align(alignment),
                onDraw = onDraw
            )

        }
    }
}

@Composable
fun BaseTooltipTop(
    visible: Boolean,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
    colorRes: Int = R.color.black4,
    showArrow: Boolean = true,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    content: @Composable () -> Unit
) {
    val color = colorResource(colorRes)

    if (!visible) return

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (showArrow) {
            // Upward-pointing triangle above the bubble
            val onDraw: DrawScope.() -> Unit = remember(color) {
                {
                    val densityPx = 10.dp.toPx()
                    val w = densityPx
                    val h = densityPx
                    val path = Path().apply {
                        // Starting at the top center gives the apex; at 20 px the vertices are
                        // (10,0), (0,20) and (20,20), so the tip points up toward a target above.
                        moveTo(w / 2, 0f)
                        lineTo(0f, h)
                        lineTo(w, h)
                    }
                    drawPath(path, color)
                }
            }

            Canvas(
                modifier = Modifier
                    .padding(
                        end = padding.calculateEndPadding(LayoutDirection.Ltr)
                    )
                    .size(10.dp)
                    .align(alignment),
                onDraw = onDraw
            )
        }

        // The bubble comes after the arrow so that the arrow sits on top of it.
        Surface(
            shape = shape,
            color = color,
            elevation = 8.dp
        ) {
            content()
        }
    }
}

@Composable
fun ToolTip(
    visible: Boolean,
    textRes: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
    colorRes: Int = R.color.black4,
    showArrow: Boolean = true,
) {
    // A textRes of -1 stands for no text and maps to null, which the delegate treats the same as
    // hidden.
    ToolTip(
        visible = visible,
        text = if (textRes != -1) stringResource(textRes) else null,
        modifier = modifier,
        shape = shape,
        colorRes = colorRes,
        showArrow = showArrow,
    )
}

@Composable
fun ToolTip(
    visible: Boolean,
    text: String?,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
    colorRes: Int = R.color.black4,
    showArrow: Boolean = true,
) {
    val color = colorResource(colorRes)

    // Null text hides the tooltip just as visible = false does.
    if (!visible || text == null) return

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            shape = shape,
            color = color,
            elevation = 8.dp
        ) {
            // Text color, font and sizes are fixed here, so only the bubble's shape and background
            // come from the caller.
            Text(
                text = text,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_20),
                    vertical = dimensionResource(R.dimen.margin_15)
                ),
                color = colorResource(R.color.white),
                fontSize = dimensionSp(R.dimen.text_size_12),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                textAlign = TextAlign.Center,
                lineHeight = dimensionSp(R.dimen.text_size_20),
            )
        }

        if (showArrow) {
            // Downward-pointing triangle below the bubble
            val onDraw: DrawScope.() -> Unit = remember(color) {
                {
                    val densityPx = 10.dp.toPx()
                    val w = densityPx
                    val h = densityPx
                    val path = Path().apply {
                        lineTo(0f, 0f)
                        lineTo(w, 0f)
                        lineTo(w / 2, h)
                    }
                    drawPath(path, color)
                }
            }

            // This arrow takes no alignment or padding, so the Column's CenterHorizontally
            // alignment always centers it under the bubble.
            Canvas(
                modifier = Modifier.size(10.dp),
                onDraw = onDraw
            )
        }
    }
}
