/*
 * Shows month and year NumberPickers, with the day picker hidden, and reports each change as an
 * AppDate through listener. Callers fill the pickers with setupMonths and setupYears. setupYears
 * reports the initial selection at once, so listener must be set before that call to receive it.
 * User changes are only reported after the view is attached, which is when the value-change
 * callbacks are registered.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import app.json.adapters.AppDate
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class CustomDatePicker(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs), NumberPicker.OnValueChangeListener {
    var startMonth: String? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_date_picker, this, true)
    }

    var listener: ((AppDate) -> Unit)? = null

    /**
     * Month names are in US English. With min, the list starts at the first name containing min,
     * e.g. "Mar" keeps March onward.
     */
    private fun filterMonthNames(min: String?) =
        if (min.isNullOrEmpty()) DateFormatSymbols(Locale.US).months else {
            DateFormatSymbols(Locale.US).months.let { months ->
                months.slice(months.indexOfFirst { n -> n.contains(min) }..months.size - 1).toTypedArray()
            }
        }

    /**
     * Years run from minimum up to nine past the current year, because the upper bound is
     * excluded. Without min the range starts 120 years back, which puts the current year at index
     * 120.
     */
    private fun buildYearRange(min: Int?): Array<String?> {
        val now = Calendar.getInstance().get(Calendar.YEAR)
        val minimum = min ?: (now - 120)
        val maximum = now + 10
        return Array(maximum - minimum) { p -> (minimum + p).toString() }
    }

    private fun setupMonthPicker(months: Array<String>, selectMonth: String?) =
        findViewById<NumberPicker>(ViewIds.monthPicker).apply {
            // Clearing the labels first keeps NumberPicker from checking the new range against the
            // old array's length.
            displayedValues = null
            minValue = 0
            maxValue = months.size - 1
            displayedValues = months
            // A month is matched by substring, e.g. "Mar" selects index 2 of the full list;
            // without a month, the current month's index is used.
            value = if (selectMonth.isNullOrEmpty()) Calendar.getInstance().get(Calendar.MONTH) else
                months.indexOfFirst { n -> n.contains(selectMonth) }
        }

    private fun setupYearPicker(years: Array<String?>, selectYear: Int?) =
        findViewById<NumberPicker>(ViewIds.yearPicker).apply {
            displayedValues = null
            minValue = 0
            maxValue = years.size - 1
            displayedValues = years
            value =
                years.indexOfFirst { it != null && it.toInt() == (selectYear ?: Calendar.getInstance().get(Calendar.YEAR)) }
            // NumberPicker doesn't fire its listener for programmatic changes, so the initial
            // selection is reported here by hand.
            onValueChange(this, value, value + 1)
        }

    private fun getSelectedDate(): AppDate {
        val yearPicker = findViewById<NumberPicker>(ViewIds.yearPicker)
        val monthPicker = findViewById<NumberPicker>(ViewIds.monthPicker)
        // The year is parsed from the label text, because the picker value is only an index.
        val selectedYear = yearPicker.displayedValues[yearPicker.value].toInt()
        val selectedMonth = monthPicker.value
        // Hidden pickers leave the current year or month in place; the day is the 1st, so a
        // shorter month doesn't roll over into the next, and every other field comes from the
        // current time.
        return AppDate(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            if (yearPicker.visibility == VISIBLE) set(Calendar.YEAR, selectedYear)
            if (monthPicker.visibility == VISIBLE) set(Calendar.MONTH, selectedMonth)
        }.time.time)
    }

    fun setupMonths(min: String?, selectMonth: String?) { setupMonthPicker(filterMonthNames(null), selectMonth) }
    fun setupYears(min: Int?, selectYear: Int?) { setupYearPicker(buildYearRange(min), selectYear) }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<NumberPicker>(ViewIds.dayPicker).visibility = GONE
        findViewById<NumberPicker>(ViewIds.yearPicker).setOnValueChangedListener(this)
        findViewById<NumberPicker>(ViewIds.monthPicker).setOnValueChangedListener(this)
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        listener?.invoke(getSelectedDate())
    }
}
