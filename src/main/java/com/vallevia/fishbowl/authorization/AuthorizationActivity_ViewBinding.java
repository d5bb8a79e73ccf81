/*
 * Wires AuthorizationActivity's frameLayout to the fragmentFrame view and fails at construction if
 * that view is missing or is not a FrameLayout. unbind nulls target first, so a second unbind
 * throws IllegalStateException.
 */
package com.vallevia.fishbowl.authorization;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragmentFrame, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AuthorizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
