/*
 * Binds the main-screen toolbar's views into a MainScreenToolbarView and sends taps to its
 * methods. The constructor looks up each required view in source and stores it in a field of the
 * target. For five clickable views it also attaches a debounced listener and keeps the view in one
 * of the m_screenToolbar fields. unbind reverses this: it nulls the target's fields and detaches
 * those five listeners, and it may run only once per instance.
 */
package com.vallevia.fishbowl.ui.toolbars.mainscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;

public class MainScreenToolbarView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MainScreenToolbarView target;

  /**
   * Views that carry click listeners are kept here because unbind must still reach them after the
   * target's own fields are nulled; this one is the search_ll container.
   */
  private View m_screenToolbar;

  private View m_screenToolbar2;

  private View m_screenToolbar3;

  private View m_screenToolbar4;

  private View m_screenToolbar5;

  public MainScreenToolbarView_ViewBinding(final MainScreenToolbarView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if source has no view with the id. The AsType and castView
    // forms also throw if the view has another class. The quoted text names the field in that
    // error.
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'screenTitle'", TextView.class);
    target.dmMenuIcon = Utils.findRequiredViewAsType(source, R.id.messages_container_rl, "field 'dmMenuIcon'", CustomMenuMessageIcon.class);
    // search_ll and explore_iv both call openExplore, so a tap on either one reaches the same
    // method.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'exploreContainerLl' and method 'openExplore'");
    target.exploreContainerLl = Utils.castView(view, R.id.search_ll, "field 'exploreContainerLl'", LinearLayout.class);
    m_screenToolbar = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openExplore();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting_iv, "field 'profileSettingsLl' and method 'openProfileSettings'");
    target.profileSettingsLl = Utils.castView(view, R.id.profile_setting_iv, "field 'profileSettingsLl'", ImageView.class);
    m_screenToolbar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProfileSettings();
      }
    });
    // Taps on invite_iv call onDrawerButtonTap.
    view = Utils.findRequiredView(source, R.id.invite_iv, "field 'inviteIv' and method 'onDrawerButtonTap'");
    target.inviteIv = Utils.castView(view, R.id.invite_iv, "field 'inviteIv'", ImageView.class);
    m_screenToolbar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerButtonTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_menu_iv, "field 'notificationsMenuIv' and method 'markNotificationsAsRead'");
    target.notificationsMenuIv = Utils.castView(view, R.id.notifications_menu_iv, "field 'notificationsMenuIv'", ImageView.class);
    m_screenToolbar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.markNotificationsAsRead();
      }
    });
    // These three views are only stored; nothing here makes them clickable, so unbind has no
    // listener to remove for them.
    target.searchViewHintTv = Utils.findRequiredViewAsType(source, R.id.query_title_tv, "field 'searchViewHintTv'", TextView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container_rl, "field 'toolbarContainer'", RelativeLayout.class);
    target.fishbowlLogoIv = Utils.findRequiredViewAsType(source, R.id.fishbowl_logo_iv, "field 'fishbowlLogoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.explore_iv, "field 'exploreIv' and method 'openExplore'");
    target.exploreIv = Utils.castView(view, R.id.explore_iv, "field 'exploreIv'", ImageView.class);
    m_screenToolbar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openExplore();
      }
    });
  }

  @Override
  public void unbind() {
    MainScreenToolbarView target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitle = null;
    target.dmMenuIcon = null;
    target.exploreContainerLl = null;
    target.profileSettingsLl = null;
    target.inviteIv = null;
    target.notificationsMenuIv = null;
    target.searchViewHintTv = null;
    target.toolbarContainer = null;
    target.fishbowlLogoIv = null;
    target.exploreIv = null;

    // Removing each listener releases the anonymous listener, which holds target, from the view.
    m_screenToolbar.setOnClickListener(null);
    m_screenToolbar = null;
    m_screenToolbar2.setOnClickListener(null);
    m_screenToolbar2 = null;
    m_screenToolbar3.setOnClickListener(null);
    m_screenToolbar3 = null;
    m_screenToolbar4.setOnClickListener(null);
    m_screenToolbar4 = null;
    m_screenToolbar5.setOnClickListener(null);
    m_screenToolbar5 = null;
  }
}
