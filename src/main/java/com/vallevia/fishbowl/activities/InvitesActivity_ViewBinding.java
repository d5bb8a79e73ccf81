/*
 * Butter Knife binding that sets InvitesActivity.frameLayout from the source hierarchy and resets
 * it to null in unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class InvitesActivity_ViewBinding implements Unbinder {
  private InvitesActivity target;

  public InvitesActivity_ViewBinding(InvitesActivity target, View source) {
    this.target = target;

    // A missing frameLayout id, or a view that is not a FrameLayout, makes this constructor throw,
    // so binding fails early.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InvitesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
