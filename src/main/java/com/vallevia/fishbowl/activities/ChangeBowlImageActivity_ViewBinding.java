/*
 * Butter Knife binding that stores the frameLayout view from source into the activity when
 * constructed, and sets it back to null on unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class ChangeBowlImageActivity_ViewBinding implements Unbinder {
  private ChangeBowlImageActivity target;

  public ChangeBowlImageActivity_ViewBinding(ChangeBowlImageActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChangeBowlImageActivity target = this.target;
    // The first unbind() nulls target, so a second call throws instead of clearing the field
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
