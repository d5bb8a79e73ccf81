/*
 * Binds SelectCompanyFragment to its layout. It stores companyTextView on the fragment and sends
 * the email container and continue button taps, debounced, to the abstract handlers, so the
 * subclass's implementation runs. unbind() removes the listeners and clears the field, and may run
 * once.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class SelectCompanyFragment_ViewBinding implements Unbinder {
  private SelectCompanyFragment target;

  private View emailContainer;

  private View continueButton;

  public SelectCompanyFragment_ViewBinding(final SelectCompanyFragment target, View source) {
    this.target = target;

    View view;
    target.companyTextView = Utils.findRequiredViewAsType(source, R.id.companyTextView, "field 'companyTextView'", TextView.class);
    // The email container view opens company selection; only a reference is kept so its listener
    // can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.email_container_ll, "method 'onCompanySelectTap'");
    emailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanySelectTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueButtonTap'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonTap();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCompanyFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call fails fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTextView = null;

    emailContainer.setOnClickListener(null);
    emailContainer = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
