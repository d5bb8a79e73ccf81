/*
 * Binds MobileNumberVerificationFragment to its layout. The constructor looks up the two views by
 * id and stores them in the fragment's package-visible fields. It wires the resend button to
 * onDidntReceiveSmsTap through a debouncing listener and resolves the pink error color. unbind()
 * reverses the field assignments and click listener, and may run once.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.views.VerificationCodeInputFieldView;

public class MobileNumberVerificationFragment_ViewBinding implements Unbinder {
  private MobileNumberVerificationFragment target;

  private View didntReceiveSmsButton;

  public MobileNumberVerificationFragment_ViewBinding(final MobileNumberVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'errorTextView'", TextView.class);
    target.verificationCodeInputField = Utils.findRequiredViewAsType(source, R.id.validationCodeInputField, "field 'verificationCodeInputField'", VerificationCodeInputFieldView.class);
    // The button is kept only so unbind() can remove its click listener; a missing id makes
    // findRequiredView fail with the quoted description.
    view = Utils.findRequiredView(source, R.id.didntReceiveSmsButton, "method 'onDidntReceiveSmsTap'");
    didntReceiveSmsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDidntReceiveSmsTap();
      }
    });
    Context context = source.getContext();
    target.errorColor = androidx.core.content.ContextCompat.getColor(context, R.color.pink);
  }

  @Override
  public void unbind() {
    MobileNumberVerificationFragment target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.verificationCodeInputField = null;

    didntReceiveSmsButton.setOnClickListener(null);
    didntReceiveSmsButton = null;
  }
}
