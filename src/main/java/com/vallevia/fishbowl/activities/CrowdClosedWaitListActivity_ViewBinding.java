/*
 * Sets CrowdClosedWaitListActivity's frameLayout from source and clears it in unbind(), which may
 * be called only once.
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class CrowdClosedWaitListActivity_ViewBinding implements Unbinder {
  private CrowdClosedWaitListActivity target;

  public CrowdClosedWaitListActivity_ViewBinding(CrowdClosedWaitListActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CrowdClosedWaitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the field is cleared, the activity's showWaitlistFragment throws
    // UninitializedPropertyAccessException when it reads frameLayout.
    target.frameLayout = null;
  }
}
