/*
 * Attaches an InviteCodeInputView to its layout by finding the text input and five digit views
 * under source and storing them on the target. unbind releases both references and throws if
 * called again.
 */
package com.vallevia.fishbowl.bowlExplore.bowlInvites;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class InviteCodeInputView_ViewBinding implements Unbinder {
  private InviteCodeInputView target;

  public InviteCodeInputView_ViewBinding(InviteCodeInputView target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // Position in the list matches digit position: validationCodeTextView1 is index 0 and
    // validationCodeTextView5 is index 4. All five lookups are required, so the list always has
    // five entries.
    target.verificationDigitsTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView1, "field 'verificationDigitsTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView2, "field 'verificationDigitsTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView3, "field 'verificationDigitsTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView4, "field 'verificationDigitsTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.validationCodeTextView5, "field 'verificationDigitsTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    InviteCodeInputView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.editText = null;
    target.verificationDigitsTextViews = null;
  }
}
