/*
 * Supplies ImageSelectActivity's frameLayout, which the activity uses as the fragment container
 * and snackbar anchor, and clears it on unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class ImageSelectActivity_ViewBinding implements Unbinder {
  private ImageSelectActivity target;

  public ImageSelectActivity_ViewBinding(ImageSelectActivity target, View source) {
    this.target = target;

    // Runs inside ButterKnife.bind in onCreate, after setContentView, so activity_fragment must
    // contain a FrameLayout with this id.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
