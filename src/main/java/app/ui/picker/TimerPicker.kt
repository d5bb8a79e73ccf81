/*
 * Shows three side-by-side scroll wheels for days (0 to 7), hours (0 to 23) and minutes (0 to 59)
 * over a rounded highlight band, starting from the values in the given PickerUiState. Each wheel's
 * handler first stores its own new value and then runs the same clamping rule over all three
 * shared values, so the outcome does not depend on which wheel moved. Seven days forces hours and
 * minutes to zero, and a total with zero days and zero hours is raised to at least five minutes.
 * Only after clamping is onTimeChanged called with the three values.
 */
package app.ui.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.poll.lengthpicker.PickerUiState
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.NumberPicker

@Composable
fun TimerPicker(
        pickerUiState: PickerUiState,
        modifier: Modifier = Modifier,
        onTimeChanged: (days: Int, hours: Int, minutes: Int) -> Unit = { _, _, _ -> }
) {

    // The holders are remembered once, so later changes to pickerUiState do not reset the wheels;
    // all three pickers and their handlers share these holders, which lets one wheel's handler
    // overwrite another wheel's value.
    val days = remember { mutableStateOf(pickerUiState.days)  }
    // Eight labels "0" to "7" give the day wheel the range 0..7, so the selected index is itself
    // the day count.
    val dayOptions = remember { mutableStateOf(Array<String>(8) {"$it"}) }
    val hours = remember { mutableStateOf(pickerUiState.hours) }
    // 24 and 60 labels give the ranges 0..23 and 0..59, with index equal to value in the same way.
    val hourOptions = remember { mutableStateOf(Array<String>(24) {"$it"}) }
    val minutes = remember { mutableStateOf(pickerUiState.minutes) }
    val minuteOptions = remember { mutableStateOf(Array<String>(60){"$it"})}
    BoxWithConstraints(modifier) {
    val padding =  remember { mutableStateOf(maxWidth / 3 - 10.dp)  }
    // Drawn before the Row with no content, this band sits behind the wheels, spanning 87% of the
    // width around the centre line.
    Surface(
            shape = RoundedCornerShape(dimensionResource(R.dimen.margin_10)),
            color = MaterialTheme.colors.surface ,
            modifier = Modifier
                    .fillMaxWidth(0.87f)
                    .height(dimensionResource(R.dimen.size_30))
                    .align(Alignment.Center)) {
    }
    // The whole row of wheels is shifted 20dp to the left of centre.
    Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                    .fillMaxHeight()
                    .offset(x = (-20).dp)
    ) {
        // Day wheel; its plural label is chosen by the current day count.
        NumberPicker(
                modifier = Modifier.height(165.dp),
                range = dayOptions.value.indices,
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.avenir_demi)),
                    fontSize = dimensionSp(intArrayOf(R.dimen.text_size_15, R.dimen.text_size_15, R.dimen.text_size_13).autoSizeWithDensity().textSize),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                ),
                state = days,
                showSelection = false,
                displayedText = dayOptions.value,
                backgroundColor = Color.Unspecified,
                label = { pluralStringResource(R.plurals.days_plural, days.value) },
                onStateChanged = remember(days, hours, minutes, onTimeChanged) {
                    {
                    // The new day is stored before clamping, so the checks below see it together
                    // with the current hours and minutes.
                    days.value = it
                    // Seven days is the maximum; otherwise the total never drops below five minutes.
                    if(days.value == 7){
                        hours.value = 0
                        minutes.value = 0
                    }else if(days.value == 0 && hours.value == 0 && minutes.value <= 5){
                        // For example, 0 days, 0 hours and 3 minutes become 0, 0, 5; exactly 5 is
                        // reassigned the same value.
                        minutes.value = 5
                    }
                    // The callback receives the clamped values, which can differ from what the
                    // wheel was turned to.
                    onTimeChanged(days.value, hours.value, minutes.value)
                    }
                }
        )
        // Hour wheel, built like the day wheel but labelled with the hours plural.
        NumberPicker(
                modifier = Modifier.height(165.dp),
                range = hourOptions.value.indices,
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.avenir_demi)),
                    fontSize = dimensionSp(intArrayOf(R.dimen.text_size_15, R.dimen.text_size_15, R.dimen.text_size_13).autoSizeWithDensity().textSize),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                ),
                state = hours,
                showSelection = false,
                displayedText = hourOptions.value,
                backgroundColor = Color.Unspecified,
                label = { pluralStringResource(R.plurals.hours_plural, hours.value) },
                onStateChanged = remember(hours, days, minutes, onTimeChanged) {
                    {
                    // Stored first, then clamped, so an hour picked while days is 7 is set
                    // straight back to 0.
                    hours.value = it
                    if(days.value == 7){
                        hours.value = 0
                        minutes.value = 0
                    }else if(days.value == 0 && hours.value == 0 && minutes.value <= 5){
                        minutes.value = 5
                    }
                    onTimeChanged(days.value, hours.value, minutes.value)
                    }
                }
        )
        // Minute wheel, built like the others but labelled with the minutes plural.
        NumberPicker(
                modifier = Modifier.height(165.dp),
                range = minuteOptions.value.indices,
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.avenir_demi)),
                    fontSize = dimensionSp(intArrayOf(R.dimen.text_size_15, R.dimen.text_size_15, R.dimen.text_size_13).autoSizeWithDensity().textSize),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                ),
                state = minutes,
                showSelection = false,
                displayedText = minuteOptions.value,
                backgroundColor = Color.Unspecified,
                label = { pluralStringResource(R.plurals.mins_plural, minutes.value) },
                onStateChanged = remember(minutes, days, hours, onTimeChanged) {
                    {
                    // Picking 2 minutes with 0 days and 0 hours is raised to 5 by the check below
                    // before the callback runs.
                    minutes.value = it
                    if(days.value == 7){
                        hours.value = 0
                        minutes.value = 0
                    }else if(days.value == 0 && hours.value == 0 && minutes.value <= 5){
                        minutes.value = 5
                    }
                    // As in the other handlers, the values reported are the ones left after
                    // clamping.
                    onTimeChanged(days.value, hours.value, minutes.value)

                    }
                }
        )
    }

    }
}
