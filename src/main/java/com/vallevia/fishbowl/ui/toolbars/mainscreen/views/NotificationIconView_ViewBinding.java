/*
 * Looks up the four views of a NotificationIconView in source and stores them in its fields.
 * unbind nulls them again and throws if it is called a second time. No listeners are attached, so
 * this class keeps no view references of its own.
 */
package com.vallevia.fishbowl.ui.toolbars.mainscreen.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class NotificationIconView_ViewBinding implements Unbinder {
  private NotificationIconView target;

  public NotificationIconView_ViewBinding(NotificationIconView target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", ImageView.class);
    target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeTextView'", TextView.class);
    // emptyBadgeView is kept as a plain View, so the view at badge_empty_view may be of any class.
    target.emptyBadgeView = Utils.findRequiredView(source, R.id.badge_empty_view, "field 'emptyBadgeView'");
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.nav_bar_label, "field 'labelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationIconView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.badgeTextView = null;
    target.emptyBadgeView = null;
    target.labelTv = null;
  }
}
