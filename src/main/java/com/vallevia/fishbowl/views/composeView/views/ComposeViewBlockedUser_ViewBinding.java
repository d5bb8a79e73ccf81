/*
 * Binds ComposeViewBlockedUser's banned-message text view by id and throws if the view is absent
 * or is not a TextView. unbind clears that reference; a second unbind throws because the stored
 * target is already null.
 */
package com.vallevia.fishbowl.views.composeView.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class ComposeViewBlockedUser_ViewBinding implements Unbinder {

  private ComposeViewBlockedUser target;

  public ComposeViewBlockedUser_ViewBinding(ComposeViewBlockedUser target, View source) {
    this.target = target;

    target.bannedTextView = Utils.findRequiredViewAsType(source, R.id.accountBannedTextView, "field 'bannedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ComposeViewBlockedUser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannedTextView = null;
  }
}
