/*
 * Holds typed references to the views of the account settings screen so callers avoid repeated
 * lookups. A caller either calls inflate, which inflates the activity_account_settings layout and
 * hands its root to bind, or calls bind on a view tree it already has. bind looks up eight child
 * views by id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. Otherwise it builds an immutable binding whose fields all point at views in that
 * one tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextWithLinksView accountDeactivationDescriptionTwlv;

  @NonNull
  public final LinearLayout accountSettingsDeactivationLl;

  @NonNull
  public final TextView deactivateAccountTv;

  @NonNull
  public final TextView userCompanyTv;

  @NonNull
  public final RelativeLayout userContainerRl;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ProfileAvatarView userProfileAvatarPav;

  @NonNull
  public final TextView userTitleTv;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has
   * succeeded; no field can therefore be null.
   */
  private ActivityAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextWithLinksView accountDeactivationDescriptionTwlv,
      @NonNull LinearLayout accountSettingsDeactivationLl, @NonNull TextView deactivateAccountTv,
      @NonNull TextView userCompanyTv, @NonNull RelativeLayout userContainerRl,
      @NonNull TextView userNameTv, @NonNull ProfileAvatarView userProfileAvatarPav,
      @NonNull TextView userTitleTv) {
    this.rootView = rootView;
    this.accountDeactivationDescriptionTwlv = accountDeactivationDescriptionTwlv;
    this.accountSettingsDeactivationLl = accountSettingsDeactivationLl;
    this.deactivateAccountTv = deactivateAccountTv;
    this.userCompanyTv = userCompanyTv;
    this.userContainerRl = userContainerRl;
    this.userNameTv = userNameTv;
    this.userProfileAvatarPav = userProfileAvatarPav;
    this.userTitleTv = userTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's own
    // layout width and height attributes are not applied and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return the parent
    // instead of the layout's root, and bind needs the root itself; a given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // id always holds the last id tried, so after a break it names the missing view: if
    // user_company_tv is absent, the first three lookups pass, id is set to R.id.user_company_tv,
    // the null check breaks, and the message reports that name.
    missingId: {
      id = R.id.account_deactivation_description_twlv;
      TextWithLinksView accountDeactivationDescriptionTwlv = ViewBindings.findChildViewById(rootView, id);
      if (accountDeactivationDescriptionTwlv == null) {
        break missingId;
      }

      id = R.id.account_settings_deactivation_ll;
      LinearLayout accountSettingsDeactivationLl = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsDeactivationLl == null) {
        break missingId;
      }

      id = R.id.deactivate_account_tv;
      TextView deactivateAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (deactivateAccountTv == null) {
        break missingId;
      }

      id = R.id.user_company_tv;
      TextView userCompanyTv = ViewBindings.findChildViewById(rootView, id);
      if (userCompanyTv == null) {
        break missingId;
      }

      id = R.id.user_container_rl;
      RelativeLayout userContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (userContainerRl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_profile_avatar_pav;
      ProfileAvatarView userProfileAvatarPav = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAvatarPav == null) {
        break missingId;
      }

      id = R.id.user_title_tv;
      TextView userTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (userTitleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException, and only after every child was found.
      return new ActivityAccountSettingsBinding((ConstraintLayout) rootView,
          accountDeactivationDescriptionTwlv, accountSettingsDeactivationLl, deactivateAccountTv,
          userCompanyTv, userContainerRl, userNameTv, userProfileAvatarPav, userTitleTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
