/*
 * Binds ProfessionalIntroFragment to its layout. The constructor stores the title, subtitle and
 * button views in the fragment's fields and attaches debounced click listeners for next and back.
 * unbind() clears those fields and listeners, and may run once.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class ProfessionalIntroFragment_ViewBinding implements Unbinder {
  private ProfessionalIntroFragment target;

  private View nextButton;

  private View backButton;

  public ProfessionalIntroFragment_ViewBinding(final ProfessionalIntroFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTextView, "field 'subTitleTv'", TextView.class);
    // One lookup of buttonTextView serves both the field and the onNextTapped click, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.buttonTextView, "field 'buttonTextView' and method 'onNextTapped'");
    target.buttonTextView = Utils.castView(view, R.id.buttonTextView, "field 'buttonTextView'", TextView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn_iv, "method 'onBackClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalIntroFragment target = this.target;
    // Calling unbind() again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.buttonTextView = null;

    // Both views were found as required, so they are non-null here until this first unbind clears
    // them.
    nextButton.setOnClickListener(null);
    nextButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
