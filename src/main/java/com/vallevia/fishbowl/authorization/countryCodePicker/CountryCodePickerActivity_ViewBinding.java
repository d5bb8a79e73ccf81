/*
 * Connects CountryCodePickerActivity's recyclerView to the view with id recycleView and requires
 * that view at construction. unbind nulls the field and throws IllegalStateException if called a
 * second time.
 */
package com.vallevia.fishbowl.authorization.countryCodePicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class CountryCodePickerActivity_ViewBinding implements Unbinder {
  private CountryCodePickerActivity target;

  public CountryCodePickerActivity_ViewBinding(CountryCodePickerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CountryCodePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
