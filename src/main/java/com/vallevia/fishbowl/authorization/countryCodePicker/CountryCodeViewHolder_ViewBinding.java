/*
 * Binds CountryCodeViewHolder's two text fields and routes clicks on the countryViewHolder view to
 * onCountryTapped through a debouncing listener that drops rapid repeat taps. The clicked view is
 * kept in countryTapView so unbind can detach the listener. A second unbind throws.
 */
package com.vallevia.fishbowl.authorization.countryCodePicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class CountryCodeViewHolder_ViewBinding implements Unbinder {
  private CountryCodeViewHolder target;

  private View countryTapView;

  public CountryCodeViewHolder_ViewBinding(final CountryCodeViewHolder target, View source) {
    this.target = target;

    target.countryNameTextView = Utils.findRequiredViewAsType(source, R.id.countryNameTextView, "field 'countryNameTextView'", TextView.class);
    target.countryDialCodeTextView = Utils.findRequiredViewAsType(source, R.id.countryDialCodeTextView, "field 'countryDialCodeTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.countryViewHolder, "method 'onCountryTapped'");
    countryTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryTapped();
      }
    });
  }

  @Override
  public void unbind() {
    CountryCodeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryNameTextView = null;
    target.countryDialCodeTextView = null;

    // Detaching the listener stops the row view from calling into a holder whose fields are
    // already null.
    countryTapView.setOnClickListener(null);
    countryTapView = null;
  }
}
