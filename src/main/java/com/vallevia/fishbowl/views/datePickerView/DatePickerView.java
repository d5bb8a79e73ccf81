/*
 * Three NumberPickers for month, day and year select a date within the last 101 years. The month
 * value is the 0-based Calendar month, the year value is an index into years, and the day value is
 * the day minus one. A month or year change first rebuilds the day range and then emits. Every
 * change emits the date as local midnight epoch millis through a BehaviorSubject, so a new
 * subscriber gets the latest date at once. The pickers start on today's month, day and year.
 */
package com.vallevia.fishbowl.views.datePickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import io.reactivex.subjects.BehaviorSubject;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import app.json.adapters.AppDate;

import app.databinding.DatePickerOnboardingBinding;

import io.reactivex.Observable;

public class DatePickerView extends LinearLayout {

    private DatePickerOnboardingBinding binding;
    /**
     * Maps the year picker's index to a year string; read by updateDays, refreshDays and
     * getSelectedDate.
     */
    private String[] years;

    /**
     * Seeded at the end of initView, so it always holds a value once the view exists.
     */
    private final BehaviorSubject<AppDate> dateSubject = BehaviorSubject.create();

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * month is the 0-based Calendar month; February in a leap year gives 29 entries, "1" to "29".
     */
    private String[] getDaysInMonth(int month, int year) {
        Calendar mycal = new GregorianCalendar(year, month, 1);
        int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[daysInMonth];
        int offset = 0;
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(offset + 1);
            offset += 1;
        }
        return days;
    }


    private void initView(Context context) {
        binding = DatePickerOnboardingBinding.inflate(LayoutInflater.from(context), this, true);
        // Order matters: updateDays reads both the month and year pickers and the years array.
        populateMonths();
        years = getYears();
        populateYears(years);
        updateDays();
        binding.monthPicker.setOnValueChangedListener(this::onMonthChanged);
        binding.yearsPicker.setOnValueChangedListener(this::onYearChanged);
        binding.daysPicker.setOnValueChangedListener(this::onDayChanged);
        dateSubject.onNext(getSelectedDate());
    }

    private void updateDays() {
        int month = binding.monthPicker.getValue();
        int currentYearFieldIdx = binding.yearsPicker.getValue();
        String[] days = getDaysInMonth(month, Integer.parseInt(years[currentYearFieldIdx]));

        binding.daysPicker.setMinValue(0);
        binding.daysPicker.setMaxValue(days.length - 1);
        binding.daysPicker.setDisplayedValues(days);
        // At startup the month and year are the current ones, so today's day index fits the range.
        binding.daysPicker.setValue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void populateMonths() {
        String[] months = getAllMonths();
        binding.monthPicker.setMinValue(0);
        binding.monthPicker.setMaxValue(Calendar.DECEMBER);
        binding.monthPicker.setDisplayedValues(months);
        binding.monthPicker.setValue(Calendar.getInstance().get(Calendar.MONTH));
    }

    private String[] getAllMonths() {
        // Month names are always English, whatever the device locale.
        return new DateFormatSymbols(Locale.US).getMonths();
    }

    private String[] getYears() {
        // Years offered: the last 101 years up to and including the current one
        final int highestAllowed = 101;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // This works out to highestAllowed, 101 entries; index 0 is currentYear - 100 and index
        // 100 is the current year.
        int count = currentYear - (currentYear - highestAllowed);
        String[] years = new String[count];
        for (int i = 0; i < count; i++) {
            years[i] = String.valueOf(currentYear - years.length + 1 + i);
        }
        return years;
    }

    private void populateYears(String[] years) {
        binding.yearsPicker.setMinValue(0);
        binding.yearsPicker.setMaxValue(years.length - 1);
        binding.yearsPicker.setDisplayedValues(years);
        // Starts on the current year; without wrapping, the oldest and newest years are not next
        // to each other on the wheel.
        binding.yearsPicker.setValue(years.length - 1);
        binding.yearsPicker.setWrapSelectorWheel(false);
    }

    private void onMonthChanged(NumberPicker picker, int oldVal, int newVal) {
        refreshDays();
        dateSubject.onNext(getSelectedDate());
    }

    private void onYearChanged(NumberPicker picker, int oldVal, int newVal) {
        refreshDays();
        dateSubject.onNext(getSelectedDate());
    }

    private void onDayChanged(NumberPicker picker, int oldVal, int newVal) {
        dateSubject.onNext(getSelectedDate());
    }

    private void refreshDays() {
        int month = binding.monthPicker.getValue();
        int currentYearFieldIdx = binding.yearsPicker.getValue();

        String[] days = getDaysInMonth(
                month, Integer.parseInt(
                        years[currentYearFieldIdx]));
        int dayOfMonth = binding.daysPicker.getValue();
        // Keeps the day in range; for example the 31st (index 30) becomes index 29 when switching
        // to a 30-day month.
        int newDayIndex = dayOfMonth >= days.length ? days.length - 1 : dayOfMonth;
        // NumberPicker rejects displayed values shorter than the current range, so the range is
        // shrunk to one entry before the array is swapped; going from 31 days to 28 would
        // otherwise throw.
        binding.daysPicker.setMaxValue(0);
        binding.daysPicker.setDisplayedValues(days);
        binding.daysPicker.setMaxValue(days.length - 1);
        binding.daysPicker.setValue(newDayIndex);
    }

    public Observable<AppDate> getDateObservable() {
        // Exposed as Observable so callers can subscribe but cannot push values.
        return dateSubject;
    }

    public AppDate getSelectedDate() {
        int yearIndex = binding.yearsPicker.getValue();
        int year = Integer.parseInt(years[yearIndex]);
        int month = binding.monthPicker.getValue();
        int day = binding.daysPicker.getValue() + 1; // Picker starts from zero, but the value should start from 1

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeZone(TimeZone.getDefault());
        // clear zeroes the time fields, so the result is midnight of the chosen day in the default
        // time zone.
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        return new AppDate(c.getTime().getTime());
    }
}
