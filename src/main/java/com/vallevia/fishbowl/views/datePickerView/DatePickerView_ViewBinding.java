/*
 * Binds DatePickerView's month, day and year number pickers from the source view by id; each
 * lookup throws if its view is missing or is not a NumberPicker. unbind nulls all three references
 * and may run only once.
 */
package com.vallevia.fishbowl.views.datePickerView;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class DatePickerView_ViewBinding implements Unbinder {
  private DatePickerView target;

  public DatePickerView_ViewBinding(DatePickerView target, View source) {
    this.target = target;

    target.monthNumberPicker = Utils.findRequiredViewAsType(source, R.id.month_np, "field 'monthNumberPicker'", NumberPicker.class);
    target.daysNumberPicker = Utils.findRequiredViewAsType(source, R.id.days_np, "field 'daysNumberPicker'", NumberPicker.class);
    target.yearsNumberPicker = Utils.findRequiredViewAsType(source, R.id.years_np, "field 'yearsNumberPicker'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    DatePickerView target = this.target;
    // Because target is nulled first, a repeat call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthNumberPicker = null;
    target.daysNumberPicker = null;
    target.yearsNumberPicker = null;
  }
}
