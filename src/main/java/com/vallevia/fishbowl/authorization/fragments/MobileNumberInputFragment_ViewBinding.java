/*
 * Binds MobileNumberInputFragment's views to its fields by resource id and routes three clicks to
 * its continue, skip and country-picker methods. unbind reverses all of it: the fields go null,
 * the listeners are removed and the target reference is dropped.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

/**
 * One instance serves one fragment view. It holds the target until unbind clears it.
 */
public class MobileNumberInputFragment_ViewBinding implements Unbinder {
  private MobileNumberInputFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View continueButtonView;

  private View closeButtonView;

  private View countryCodeButtonView;

  /**
   * Each required lookup throws if the id is missing from the layout, and the cast step checks the
   * expected widget type. A layout change that drops a view fails here rather than later.
   */
  public MobileNumberInputFragment_ViewBinding(final MobileNumberInputFragment target,
      View source) {
    this.target = target;

    target.countryCodeTextView = Utils.findRequiredViewAsType(source, R.id.countryCodeView, "field 'countryCodeTextView'", TextView.class);
    target.countryDialCodeTextView = Utils.findRequiredViewAsType(source, R.id.countryDialCodeTextView, "field 'countryDialCodeTextView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onContinueTap'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", TextView.class);
    continueButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap starts verification only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueTap();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    target.mobileEtContainerLl = Utils.findRequiredViewAsType(source, R.id.email_container_ll, "field 'mobileEtContainerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'skipPhoneRegister'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipPhoneRegister();
      }
    });
    target.toolbarContainerFl = Utils.findRequiredViewAsType(source, R.id.toolbar_container_fl, "field 'toolbarContainerFl'", FrameLayout.class);
    // The country-code button has no field and exists here only to trigger onSelectCountryCodeTap.
    view = Utils.findRequiredView(source, R.id.selectCountryCodeButton, "method 'onSelectCountryCodeTap'");
    countryCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountryCodeTap();
      }
    });
  }

  @Override
  public void unbind() {
    MobileNumberInputFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCodeTextView = null;
    target.countryDialCodeTextView = null;
    target.editText = null;
    target.continueButton = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.mobileEtContainerLl = null;
    target.closeIv = null;
    target.toolbarContainerFl = null;

    // Removing the listeners stops the released views from calling back into the fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    countryCodeButtonView.setOnClickListener(null);
    countryCodeButtonView = null;
  }
}
