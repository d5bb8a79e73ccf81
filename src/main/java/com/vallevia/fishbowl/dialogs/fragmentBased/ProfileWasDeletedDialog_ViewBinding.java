/*
 * Routes taps on the close button of a ProfileWasDeletedDialog to onCloseTap. unbind removes that
 * listener and fails on a second call. No fields of the dialog are set.
 */
package com.vallevia.fishbowl.dialogs.fragmentBased;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class ProfileWasDeletedDialog_ViewBinding implements Unbinder {
  private ProfileWasDeletedDialog target;

  private View closeButton;

  public ProfileWasDeletedDialog_ViewBinding(final ProfileWasDeletedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseTap'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTap();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a repeated call throws rather than touching the
    // cleared button.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
