/*
 * Bottom-sheet wheel pickers in Compose. PickerView and MultiColumnPickerView slide a toolbar with
 * a done button and one or more NumberPicker wheels in from below. NumberPicker turns vertical
 * drags into a pixel offset on an Animatable. The selected index lives in the caller's
 * MutableState: while dragging, the shown index is that state minus the whole item steps in the
 * offset. When a fling settles, the new index is written back, the callback fires and the offset
 * returns to zero. computeOffsetIndex is the shared mapping from offset to index, and the private
 * fling extension picks the snapped end point.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.vallevia.fishbowl.R
import kotlinx.coroutines.launch
import app.util.dimensionSp as fontSizeResource
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun PickerView(
    valuesList: Array<String>,
    selectedItem: MutableState<Int>,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onChange: (Int) -> Unit = {},
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    buttonTextRes: Int = R.string.next,
    onDone: (() -> Unit)? = null,
    enterDuration: Int = 300,
    exitDuration: Int = 300,
    changeStatusBarColor: Boolean = true
) {
    // Nothing is composed for an empty list, so the wheel below is never given an empty array to
    // index.
    if (valuesList.isEmpty()) return
    // Both slides use the sheet's full height (it) as the offset, so the sheet rises from and
    // sinks below its own bottom edge.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = enterDuration, easing = FastOutSlowInEasing),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = exitDuration, easing = FastOutSlowInEasing),
            targetOffsetY = { it }
        )
    ) {
        // AnimatedVisibility keeps its content composed during the exit slide, when visible is
        // already false, so the status bar switches back to colorPrimary as the sheet leaves.
        if (changeStatusBarColor) {
            StatusBarColor(if (visible) R.color.purple13 else R.color.colorPrimary, true)
        }
        Column(modifier = modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.size_50))
                    .background(colorResource(id = R.color.purple13)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button stays clickable when onDone is null; the click then does nothing.
                StandardButton(
                    onClick = { onDone?.invoke() },
                    enabled = enabled,
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = colorResource(id = R.color.aqua),
                        disabledBackgroundColor = Color.Transparent,
                        disabledContentColor = colorResource(id = R.color.grey4)
                    )
                ) {
                    Text(
                        text = stringResource(id = buttonTextRes),
                        style = TextStyle(
                            fontSize = fontSizeResource(R.dimen.text_size_18),
                            fontFamily = FontFamily(Font(R.font.avenir_demi))
                        )
                    )
                }
            }

            Box {
                // The wheel's range is the list's indices, so its drag bounds match the entries it
                // can display.
                NumberPicker(
                    state = selectedItem,
                    modifier = Modifier
                        .height(165.dp)
                        .align(Alignment.BottomCenter),
                    range = valuesList.indices,
                    displayedText = valuesList,
                    textStyle = textStyle,
                    onStateChanged = onChange
                )
            }
        }
    }
}

@Composable
private fun Label(text: String, modifier: Modifier) {
    // Used for every wheel row and for the optional side label; text is cut to one line with an
    // ellipsis.
    Text(
        text = text,
        // swallow long presses on the label
        modifier = modifier.pointerInput(Unit) {
            detectTapGestures(onLongPress = {})
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun MultiColumnPickerView(
    valuesList: Array<Array<String>>,
    selectedItems: Array<MutableState<Int>>,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onStateChanged: (Int, Int) -> Unit,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    buttonTextRes: Int = R.string.next,
    onDone: (() -> Unit)? = null,
    enterDuration: Int = 300,
    exitDuration: Int = 300,
    changeStatusBarColor: Boolean = true
) {
    // Only the outer array is checked here, so each column is expected to hold at least one value.
    if (valuesList.isEmpty()) return
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = enterDuration, easing = FastOutSlowInEasing),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = exitDuration, easing = FastOutSlowInEasing),
            targetOffsetY = { it }
        )
    ) {
        if (changeStatusBarColor) {
            StatusBarColor(if (visible) R.color.purple13 else R.color.colorPrimary, true)
        }
        Column(modifier = modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.size_50))
                    .background(colorResource(id = R.color.purple13)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                StandardButton(
                    onClick = { onDone?.invoke() },
                    enabled = enabled,
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = colorResource(id = R.color.aqua),
                        disabledBackgroundColor = Color.Transparent,
                        disabledContentColor = colorResource(id = R.color.grey4)
                    )
                ) {
                    Text(
                        text = stringResource(id = buttonTextRes),
                        style = TextStyle(
                            fontSize = fontSizeResource(R.dimen.text_size_18),
                            fontFamily = FontFamily(Font(R.font.avenir_demi))
                        )
                    )
                }
            }

            Row {
                // selectedItems is indexed by column position, so it needs at least as many states
                // as valuesList has columns. Each wheel gets an equal share of the width through
                // weight(1f) and reports changes as (column, index).
                valuesList.forEachIndexed { columnIndex, columnValue ->
                    NumberPicker(
                        state = selectedItems[columnIndex],
                        modifier = Modifier
                            .height(165.dp)
                            .weight(1f),
                        range = columnValue.indices,
                        displayedText = columnValue,
                        textStyle = textStyle,
                        onStateChanged = { index -> onStateChanged(columnIndex, index) }
                    )
                }
            }
        }
    }
}

@Composable
fun NumberPicker(
    state: MutableState<Int>,
    modifier: Modifier = Modifier,
    range: IntRange? = null,
    displayedText: Array<String>,
    textStyle: TextStyle = LocalTextStyle.current,
    showSelection: Boolean = true,
    width: Dp? = null,
    backgroundColor: Color = colorResource(id = R.color.purple13),
    label: (@Composable () -> String)? = null,
    onStateChanged: (Int) -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    // One item step is half of this value (48dp). The outermost rows sit a full 96dp from the
    // center.
    val numbersColumnHeight = 96.dp
    val halvedNumbersColumnHeight = numbersColumnHeight / 2
    val halvedNumbersColumnHeightPx = with(LocalDensity.current) { halvedNumbersColumnHeight.toPx() }

    // Pixel offset of the current drag or fling relative to the selected item. Positive values
    // (dragging down) move toward lower indices, and the offset is reset to zero after each
    // settle.
    val scrolledY = remember { Animatable(0f) }
    if (range != null) {
        // The bounds let the offset reach exactly the first and last index. Example: range 0..9,
        // value 3 and a 100px step give -600..300; offset 300 maps to index 3 - 3 = 0, and -600
        // maps to 3 + 6 = 9.
        val offsetRange = remember(state.value, range) {
            val value = state.value
            val minBound = -(range.last - value) * halvedNumbersColumnHeightPx
            val maxBound = -(range.first - value) * halvedNumbersColumnHeightPx
            minBound..maxBound
        }
        // start <= end holds only when range.first <= range.last, so an empty range such as 0..-1
        // leaves the bounds untouched.
        if (offsetRange.start <= offsetRange.endInclusive) {
            scrolledY.updateBounds(offsetRange.start, offsetRange.endInclusive)
        }
    }

    // Kotlin's % keeps the sign of the dividend, so this is the part of the offset within one
    // step, between -step and step. For example, 150px with a 100px step gives 50.
    val coercedScrolledY = scrolledY.value % halvedNumbersColumnHeightPx
    // Index of the center row, which changes each time the offset passes a full step: 150px with a
    // 100px step gives state.value - 1.
    val indexOfElement = computeOffsetIndex(state, halvedNumbersColumnHeightPx, scrolledY.value)

    if (width != null) {
        Modifier.then(Modifier.width(width))
    } else {
        Modifier.then(Modifier.wrapContentWidth())
    }

    Box(modifier = modifier.background(backgroundColor)) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .zIndex(10f)
                .align(Alignment.Center)
                .draggable(
                    state = rememberDraggableState { deltaY ->
                        coroutineScope.launch {
                            // Each drag delta moves the offset directly. snapTo holds the value
                            // inside the bounds set above, so dragging stops at the first and last
                            // items.
                            scrolledY.snapTo(scrolledY.value + deltaY)
                        }
                    },
                    orientation = Orientation.Vertical,
                    onDragStopped = { velocity ->
                        coroutineScope.launch {
                            // The fling decays with high friction, and its end point is snapped to
                            // the nearest whole step, so it stops on an item position. With a
                            // 100px step, a target of 260 leaves 60, whose nearest anchor is 100;
                            // the base is 100 * 2 = 200, giving 300. A target of -260 gives -100 +
                            // -200 = -300.
                            val endValue = scrolledY.fling(
                                initialVelocity = velocity,
                                animationSpec = exponentialDecay(frictionMultiplier = 20f),
                                adjustTarget = { target ->
                                    // snap to the nearest item position
                                    val coercedTarget = target % halvedNumbersColumnHeightPx
                                    val coercedAnchors = listOf(
                                        -halvedNumbersColumnHeightPx,
                                        0f,
                                        halvedNumbersColumnHeightPx
                                    )
                                    val coercedPoint = coercedAnchors.minByOrNull { abs(it - coercedTarget) }!!
                                    val base = halvedNumbersColumnHeightPx * (target / halvedNumbersColumnHeightPx).toInt()
                                    coercedPoint + base
                                }
                            ).endState.value

                            // The index is written before the offset is zeroed, so the center row
                            // keeps showing the same item across the switch; the new value also
                            // recomputes the bounds on the next composition.
                            state.value = computeOffsetIndex(state, halvedNumbersColumnHeightPx, endValue)
                            onStateChanged(state.value)
                            // With the offset at zero, the new state value becomes the resting
                            // position; 0 lies inside the new bounds whenever that value is in
                            // range.
                            scrolledY.snapTo(0f)
                        }
                    }
                ),
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            // This box moves by only the in-step remainder of the offset; whole steps are taken up
            // by indexOfElement changing, so rows shift one place each time a step is crossed.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .zIndex(2f)
                    .align(Alignment.CenterHorizontally)
                    .offset { IntOffset(x = 0, y = coercedScrolledY.roundToInt()) }
            ) {
                // With an explicit width each row takes that width with no padding; otherwise rows
                // get horizontal margin padding.
                val baseLabelModifier = if (width != null) {
                    Modifier
                        .align(Alignment.Center)
                        .width(width)
                        .padding(horizontal = 0.dp)
                } else {
                    Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_45))
                }
                ProvideTextStyle(textStyle) {
                    // Top row, two items above the center, blank near the start of the list. Its
                    // alpha runs from 0 at rest to 0.4 when the wheel is dragged a full step down.
                    Label(
                        text = if (indexOfElement > 1) displayedText[indexOfElement - 2] else "",
                        modifier = baseLabelModifier
                            .offset(y = -numbersColumnHeight)
                            .alpha(coercedScrolledY * 0.4f / halvedNumbersColumnHeightPx)
                    )
                    // Row just above the center: alpha 0.4 at rest, rising to 1.0 at a full step
                    // down as it moves toward the center.
                    Label(
                        text = if (indexOfElement > 0) displayedText[indexOfElement - 1] else "",
                        modifier = baseLabelModifier
                            .offset(y = -halvedNumbersColumnHeight)
                            .alpha(coercedScrolledY * 0.6f / halvedNumbersColumnHeightPx + 0.4f)
                    )
                    // Center row: alpha 1.4 at rest, falling to 0.4 at a full step either way. It
                    // needs indexOfElement inside displayedText's indices.
                    Label(
                        text = displayedText[indexOfElement],
                        modifier = baseLabelModifier
                            .alpha(1.4f - abs(coercedScrolledY) / halvedNumbersColumnHeightPx)
                    )
                    // Row just below the center, blank past the end of the list: alpha 0.4 at
                    // rest, 1.0 at a full step up (offset of minus one step).
                    Label(
                        text = if (indexOfElement < displayedText.size - 1) displayedText[indexOfElement + 1] else "",
                        modifier = baseLabelModifier
                            .offset(y = halvedNumbersColumnHeight)
                            .alpha(-coercedScrolledY * 0.6f / halvedNumbersColumnHeightPx + 0.4f)
                    )
                    // Bottom row, two items below the center: alpha 0 at rest, 0.4 at a full step
                    // up.
                    Label(
                        text = if (indexOfElement < displayedText.size - 2) displayedText[indexOfElement + 2] else "",
                        modifier = baseLabelModifier
                            .offset(y = numbersColumnHeight)
                            .alpha(-coercedScrolledY * 0.4f / halvedNumbersColumnHeightPx)
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
        }

        if (showSelection) {
            // Rounded highlight band at the center row. Its zIndex of 4 is below the label
            // column's 10, so the text is drawn over it.
            Surface(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(35.dp)
                    .padding(horizontal = 10.dp)
                    .zIndex(4f),
                shape = RoundedCornerShape(18.dp),
                color = colorResource(id = R.color.colorPrimary)
            ) {}
        }

        if (label != null) {
            ProvideTextStyle(textStyle) {
                // Optional fixed label at the end of the picker; it sits outside the moving box,
                // so scrolling does not shift it.
                Label(
                    text = label(),
                    modifier = Modifier
                        .offset(y = 1.dp)
                        .align(Alignment.CenterEnd)
                        .zIndex(4f)
                )
            }
        }
    }
}

/**
 * Converts an offset into an index by whole steps, truncating toward zero. With a 100px step, 99px
 * keeps state.value, 150px gives state.value - 1 and -150px gives state.value + 1.
 */
private fun computeOffsetIndex(
    state: MutableState<Int>,
    gestureThreshold: Float,
    offsetPx: Float
) = state.value - (offsetPx / gestureThreshold).toInt()

/**
 * When adjustTarget is given, animates to the adjusted decay end point with animateTo's default
 * spec, starting at the fling velocity; without it, the plain decay runs. Either way the
 * Animatable's bounds still limit the result.
 */
private suspend fun Animatable<Float, AnimationVector1D>.fling(
    initialVelocity: Float,
    animationSpec: DecayAnimationSpec<Float>,
    adjustTarget: ((Float) -> Float)?,
    block: (Animatable<Float, AnimationVector1D>.() -> Unit)? = null,
): AnimationResult<Float, AnimationVector1D> {
    // Resting point the decay spec would reach from the current value and the given velocity.
    val targetValue = animationSpec.calculateTargetValue(value, initialVelocity)
    val adjustedTarget = adjustTarget?.invoke(targetValue)
    return if (adjustedTarget != null) {
        animateTo(
            targetValue = adjustedTarget,
            initialVelocity = initialVelocity,
            block = block
        )
    } else {
        animateDecay(
            initialVelocity = initialVelocity,
            animationSpec = animationSpec,
            block = block
        )
    }
}
