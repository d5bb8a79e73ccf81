/*
 * Binds ChangeCompanyViaEmailActivity's frameLayout field to the view with id fragmentFrame (not
 * frameLayout), and releases it in unbind(), which works once per binding.
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class ChangeCompanyViaEmailActivity_ViewBinding implements Unbinder {
  private ChangeCompanyViaEmailActivity target;

  public ChangeCompanyViaEmailActivity_ViewBinding(ChangeCompanyViaEmailActivity target,
      View source) {
    this.target = target;

    // Construction fails if fragmentFrame is absent or is not a FrameLayout, and the quoted field
    // description is used in that error.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragmentFrame, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChangeCompanyViaEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
