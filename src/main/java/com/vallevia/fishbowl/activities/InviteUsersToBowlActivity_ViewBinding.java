/*
 * Attaches the frameLayout view from source to InviteUsersToBowlActivity's field and detaches it
 * in unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class InviteUsersToBowlActivity_ViewBinding implements Unbinder {
  private InviteUsersToBowlActivity target;

  public InviteUsersToBowlActivity_ViewBinding(InviteUsersToBowlActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InviteUsersToBowlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means any later unbind() hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.frameLayout = null;
  }
}
