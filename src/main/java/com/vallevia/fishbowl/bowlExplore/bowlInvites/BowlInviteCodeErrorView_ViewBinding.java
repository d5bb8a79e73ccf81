/*
 * Binds BowlInviteCodeErrorView. One lookup of the explore button fills the target's button field
 * and also receives the click handler that calls onExploreButtonClick. unbind nulls the field,
 * removes the handler, and throws if called a second time.
 */
package com.vallevia.fishbowl.bowlExplore.bowlInvites;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class BowlInviteCodeErrorView_ViewBinding implements Unbinder {
  private BowlInviteCodeErrorView target;

  private View exploreBowlsButton;

  public BowlInviteCodeErrorView_ViewBinding(final BowlInviteCodeErrorView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exploreBowlsButton, "field 'button' and method 'onExploreButtonClick'");
    target.button = view;
    // A second reference is kept because unbind clears the target's field before removing the
    // listener through this one.
    exploreBowlsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExploreButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BowlInviteCodeErrorView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.button = null;

    exploreBowlsButton.setOnClickListener(null);
    exploreBowlsButton = null;
  }
}
