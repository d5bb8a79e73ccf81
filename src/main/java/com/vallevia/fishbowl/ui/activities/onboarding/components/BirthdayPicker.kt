/*
 * Shows an onboarding birthday picker: a done button above a classic Android date-picker view
 * hosted inside Compose. Every date the view emits is forwarded to onChanged. The button only
 * calls onDone, so the caller must keep the latest date itself.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.views.datePickerView.DatePickerView
import app.json.adapters.AppDate
import androidx.compose.ui.res.colorResource

@Composable
fun BirthdayPicker(
    modifier: Modifier = Modifier,
    onChanged: (AppDate) -> Unit,
    onDone: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(R.color.purple21))
    ) {
        OnBoardingDoneButton(
            text = R.string.done,
            onClick = onDone
        )

        // The factory runs only when the view is first created, so the listener is attached once
        // and keeps the onChanged lambda from that first composition.
        AndroidView(
            // on below line we are specifying the width.
            modifier = Modifier.fillMaxWidth(),
            // on below line we are initializing our data picker view.
            factory = { context ->
                // on below line we are inflating
                // our layout file for the date picker.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_date_picker, null)
                    .findViewById<DatePickerView>(R.id.date_picker_dpv)
                setDateListener(view, onChanged)
                return@AndroidView view
            },
        )
    }
}

private fun setDateListener(view: DatePickerView, onChanged: (AppDate) -> Unit) {
    // Each date the view's stream emits is passed straight on, and the subscription result is not
    // kept.
    view.dateObservable.subscribe { date ->
        onChanged(date)
    }
}
