/*
 * Builds a bordered poll-length card in Compose with a header row showing a label and a duration
 * text, a divider, a days/hours/minutes TimerPicker, and a right-aligned done button. Picker
 * changes go out through onTimeChanged, and the done button reports onToggled(false). The caller
 * owns the PickerUiState and the header text, and formatDuration turns that same state into a
 * readable duration string.
 */
package app.poll.lengthpicker

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardTextButton

import app.ui.components.SizedStandardText
import app.ui.picker.TimerPicker

@Composable
fun PollLengthPicker(
    headerTimerLengthText: String,
    pickerUiState: PickerUiState,
    onTimeChanged: (days: Int, hours: Int, minutes: Int) -> Unit = { _, _, _ -> },
    onToggled: (Boolean) -> Unit = {},
) {
    // The same margin_10 corner radius is reused by the divider's clip, so both use one rounding
    // size.
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_10))
    // The border uses the theme background color, the same color passed to the divider below, so
    // the edge and the separator match.
    val border = BorderStroke(dimensionResource(id = R.dimen.margin_2), MaterialTheme.colors.background)
    Surface(
        shape = shape,
        border = border
    ) {
        Column(modifier = Modifier.wrapContentHeight().fillMaxWidth()) {
            // No onTap is passed, so the header's default empty handler runs and tapping the
            // header does nothing in this card.
            PollLengthPickerHeader(headerTimerLengthText)
            HorizontalDivider(
                MaterialTheme.colors.background,
                dimensionResource(id = R.dimen.size_2),
                Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_20))
            )
            // The lambda forwards days, hours and minutes to onTimeChanged unchanged and in the
            // same order.
            TimerPicker(
                pickerUiState,
                Modifier.fillMaxWidth(),
                { days, hours, minutes -> onTimeChanged(days, hours, minutes) }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_10)))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.size_40))
                    .padding(end = dimensionResource(id = R.dimen.margin_5))
                    .background(color = colorResource(id = R.color.transparent)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button only ever reports false, so this composable can signal closing but
                // never opening.
                StandardTextButton(
                    onClick = { onToggled(false) },
                ) {
                    Text(
                        stringResource(id = R.string.done)
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_10)))
        }
    }
}

@Composable
fun PollLengthPickerHeader(
    lengthText: String,
    modifier: Modifier = Modifier,
    onTap: () -> Unit = {}
) {
    // Width and horizontal padding are applied before clickable, so that side padding lies outside
    // the tap area.
    val height = modifier
        .fillMaxWidth()
        .padding(
            start = dimensionResource(id = R.dimen.margin_20),
            end = dimensionResource(id = R.dimen.margin_15)
        )
    // A fresh MutableInteractionSource with a null indication makes taps show no ripple, and the
    // vertical padding added after clickable is still inside the tap area.
    Row(
        modifier = height
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = { onTap() }
            )
            .padding(vertical = dimensionResource(id = R.dimen.margin_15)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SizedStandardText(
            text = stringResource(id = R.string.poll_length),
            fontId = R.font.avenir_bold,
            sizeId = R.dimen.text_size_15,
            color = MaterialTheme.colors.onSurface
        )
        // The weighted spacer takes all leftover width, pushing the duration text to the right
        // edge while the label stays on the left.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        SizedStandardText(
            text = lengthText,
            fontId = R.font.avenir_demi,
            sizeId = R.dimen.text_size_15,
            color = MaterialTheme.colors.onBackground
        )
    }
}

@Composable
fun HorizontalDivider(
    color: Color,
    dividerHeight: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dividerHeight)
            .background(color)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.margin_10))),
    )
}

/**
 * Builds the text from the nonzero units in days, hours, minutes order, each as the number, a
 * space, the plural word from quantity resources, and a trailing space. For example, days 0, hours
 * 2, minutes 30 gives "2 <hours form> 30 <mins form> ". If all three are zero, the result is an
 * empty string.
 */
fun formatDuration(context: Context, pickerState: PickerUiState): String {
    val sb = StringBuilder()
    // A zero unit is skipped entirely, so "0 days" never appears.
    if (pickerState.days != 0) {
        sb.append(pickerState.days)
        sb.append(" ")
        // getQuantityString picks the singular or plural form from the count, so 1 and 2 can yield
        // different words.
        sb.append(
            context.resources.getQuantityString(
                R.plurals.days_plural,
                pickerState.days
            )
        )
        sb.append(" ")
    }
    if (pickerState.hours != 0) {
        sb.append(pickerState.hours)
        sb.append(" ")
        sb.append(
            context.resources.getQuantityString(
                R.plurals.hours_plural,
                pickerState.hours
            )
        )
        sb.append(" ")
    }
    if (pickerState.minutes != 0) {
        sb.append(pickerState.minutes)
        sb.append(" ")
        sb.append(
            context.resources.getQuantityString(
                R.plurals.mins_plural,
                pickerState.minutes
            )
        )
        // Every appended unit ends with a space, so any nonempty result carries one trailing
        // space.
        sb.append(" ")
    }
    return sb.toString()
}
