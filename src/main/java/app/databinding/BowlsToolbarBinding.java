/*
 * Binds an already inflated toolbar layout: bind takes a RelativeLayout root and looks up five
 * required custom views by id, in a fixed order, among its descendants. The root has to be
 * inflated by the caller, since only bind is offered. A binding is returned only when every lookup
 * succeeds; otherwise a NullPointerException names the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.AnimatedSearchView;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;
import com.vallevia.fishbowl.ui.customviews.MenuImageView;
import com.vallevia.fishbowl.ui.customviews.SwitchCompanyBowlsView;

public final class BowlsToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimatedSearchView searchView;

  @NonNull
  public final MenuImageView inviteButton;

  @NonNull
  public final CustomMenuMessageIcon messageIcon;

  /**
   * Same view type as inviteButton; the two differ only by the id they are found under,
   * cb_settings_iv versus cb_invite_iv.
   */
  @NonNull
  public final MenuImageView settingsButton;

  @NonNull
  public final SwitchCompanyBowlsView switchCompanyBowls;

  private BowlsToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimatedSearchView searchView, @NonNull MenuImageView inviteButton,
      @NonNull CustomMenuMessageIcon messageIcon, @NonNull MenuImageView settingsButton,
      @NonNull SwitchCompanyBowlsView switchCompanyBowls) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.inviteButton = inviteButton;
    this.messageIcon = messageIcon;
    this.settingsButton = settingsButton;
    this.switchCompanyBowls = switchCompanyBowls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlsToolbarBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    missingId: {
      id = R.id.cb_animated_search_view;
      AnimatedSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Lookups run in this order, so if both cb_invite_iv and cb_settings_iv are absent the error
      // names cb_invite_iv.
      id = R.id.cb_invite_iv;
      MenuImageView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.cb_message_cmi;
      CustomMenuMessageIcon messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.cb_settings_iv;
      MenuImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.l_bm_switch_company_bowls;
      SwitchCompanyBowlsView switchCompanyBowls = ViewBindings.findChildViewById(rootView, id);
      if (switchCompanyBowls == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a RelativeLayout, even when all
      // five children were found.
      return new BowlsToolbarBinding((RelativeLayout) rootView, searchView, inviteButton,
          messageIcon, settingsButton, switchCompanyBowls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
