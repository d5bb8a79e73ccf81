/*
 * Wires EmailInputFragment's subtitle, title, email field, container and continue button to their
 * views, and each is required at construction. The continue view is found once, cast into
 * continueTv and kept in continueTapView so that its debounced click listener, which calls
 * onContinueButtonTap, can be removed later. unbind nulls target first, so a second call throws
 * IllegalStateException, and then clears all five fields.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class EmailInputFragment_ViewBinding implements Unbinder {
  private EmailInputFragment target;

  private View continueTapView;

  public EmailInputFragment_ViewBinding(final EmailInputFragment target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'errorTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the failure message names both if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.continue_btn_tv, "field 'continueTv' and method 'onContinueButtonTap'");
    target.continueTv = Utils.castView(view, R.id.continue_btn_tv, "field 'continueTv'", TextView.class);
    continueTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonTap();
      }
    });
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'emailEditText'", EditText.class);
    target.emailContainerLl = Utils.findRequiredViewAsType(source, R.id.email_container_ll, "field 'emailContainerLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmailInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.titleTextView = null;
    target.continueTv = null;
    target.emailEditText = null;
    target.emailContainerLl = null;

    // Detaching the listener stops a late tap from reaching onContinueButtonTap after the fields
    // are null.
    continueTapView.setOnClickListener(null);
    continueTapView = null;
  }
}
