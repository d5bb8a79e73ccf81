/*
 * Connects a WhatsYourBirthdayFragment to its layout. The constructor looks up the five required
 * views, casting all except the continue button, which stays a plain View. It binds no listeners,
 * since the fragment subscribes to clicks itself. unbind nulls the same five fields and throws if
 * it is called a second time.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.views.datePickerView.DatePickerView;

public class WhatsYourBirthdayFragment_ViewBinding implements Unbinder {
    private WhatsYourBirthdayFragment target;

    public WhatsYourBirthdayFragment_ViewBinding(WhatsYourBirthdayFragment target, View source) {
        this.target = target;

        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'errorTextView'", TextView.class);
        // No cast is made here, because the fragment's field is typed as View and any widget with
        // this id is accepted.
        target.continueButton = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton'");
        target.currentDate = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'currentDate'", TextView.class);
        target.datePickerView = Utils.findRequiredViewAsType(source, R.id.datePickerView, "field 'datePickerView'", DatePickerView.class);
        target.dateContainerLl = Utils.findRequiredViewAsType(source, R.id.date_container_ll, "field 'dateContainerLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WhatsYourBirthdayFragment target = this.target;
        // A repeat call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorTextView = null;
        target.continueButton = null;
        target.currentDate = null;
        target.datePickerView = null;
        target.dateContainerLl = null;
    }
}
