/*
 * Binds TutorialActivity's frameLayout and root fields to views in source, and nulls both on the
 * single permitted unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // root uses findRequiredView, which has no type check, so any View with id
    // tutorialActivityRoot satisfies it, whereas frameLayout must be a FrameLayout.
    target.root = Utils.findRequiredView(source, R.id.tutorialActivityRoot, "field 'root'");
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.root = null;
  }
}
