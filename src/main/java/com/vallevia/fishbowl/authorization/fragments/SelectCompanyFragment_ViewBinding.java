package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.d_2;

import com.vallevia.fishbowl.R;

public class SelectCompanyFragment_ViewBinding implements Unbinder {
  private SelectCompanyFragment target;

  private View emailContainer;

  private View continueButton;

  /**
   * The email container tap goes to onCompanySelectTap, and the continue button to
   * onContinueButtonTap.
   */
  public SelectCompanyFragment_ViewBinding(final SelectCompanyFragment target, View source) {
    this.target = target;

    View view;
    target.companyTextView = d_2.e(source, R.id.companyTextView, "field 'companyTextView'", TextView.class);
    view = d_2.d(source, R.id.email_container_ll, "method 'onCompanySelectTap'");
    emailContainer = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onCompanySelectTap();
      }
    });
    view = d_2.d(source, R.id.continueButton, "method 'onContinueButtonTap'");
    continueButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onContinueButtonTap();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCompanyFragment target = this.target;
    // Unbinding again throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTextView = null;

    // Clearing the listeners drops the views' references to the fragment.
    emailContainer.setOnClickListener(null);
    emailContainer = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
