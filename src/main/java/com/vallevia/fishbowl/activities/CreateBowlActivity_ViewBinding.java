/*
 * Connects CreateBowlActivity's frameLayout field to the frameLayout view under source, and
 * disconnects it on unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class CreateBowlActivity_ViewBinding implements Unbinder {
  private CreateBowlActivity target;

  public CreateBowlActivity_ViewBinding(CreateBowlActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CreateBowlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets a repeated unbind() be caught by the null check above.
    this.target = null;

    target.frameLayout = null;
  }
}
