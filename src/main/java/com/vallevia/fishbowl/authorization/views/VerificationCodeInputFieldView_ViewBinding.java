/*
 * Wires a VerificationCodeInputFieldView to its inflated layout. The constructor looks up the text
 * input and five digit views under source and stores them in the target's fields, and unbind later
 * drops those references. Each lookup fails at once if its view is absent or has another type.
 */
package com.vallevia.fishbowl.authorization.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class VerificationCodeInputFieldView_ViewBinding implements Unbinder {
  private VerificationCodeInputFieldView target;

  public VerificationCodeInputFieldView_ViewBinding(VerificationCodeInputFieldView target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The list holds the five digit views in order 1 to 5, so index 0 is the first digit. Required
    // lookups never yield null, so no entry is filtered out.
    target.codeViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView1, "field 'codeViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView2, "field 'codeViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView3, "field 'codeViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView4, "field 'codeViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView5, "field 'codeViews'", TextView.class));
  }

  @Override
  public void unbind() {
    VerificationCodeInputFieldView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.editText = null;
    target.codeViews = null;
  }
}
