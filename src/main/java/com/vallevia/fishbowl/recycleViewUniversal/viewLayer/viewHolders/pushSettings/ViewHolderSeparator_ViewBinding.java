/*
 * Binds ViewHolderSeparator's root layout by id and nulls it on unbind, which can run only once.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class ViewHolderSeparator_ViewBinding implements Unbinder {
  private ViewHolderSeparator target;

  public ViewHolderSeparator_ViewBinding(ViewHolderSeparator target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if the view is not a LinearLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewHolderSeparator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
