/*
 * Binds the activity_bowl_leader_settings layout, a ScrollView root that holds two included
 * sub-layouts, badge and profile containers, images, texts and two SwitchCompat toggles. inflate
 * produces the view tree and bind resolves every required child in a fixed order. Two of the
 * children are wrapped in their own nested bindings, ComposeMessageBinding and
 * BowlLeaderItemBinding. If any ID is absent, bind throws a NullPointerException that names the
 * first missing resource, so no partly filled binding ever escapes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class BowlLeaderSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ComposeMessageBinding bowlLeaderCut;

  @NonNull
  public final BowlLeaderItemBinding publicBowlLeader;

  @NonNull
  public final RelativeLayout badgeContainer;

  @NonNull
  public final ImageView leaderImage;

  /**
   * Holds the same ScrollView object as rootView, taken from the root by a cast rather than by a
   * child lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView text;

  @NonNull
  public final SwitchCompat enableBadgeSwitch;

  @NonNull
  public final SwitchCompat enableProfileBadgeSwitch;

  @NonNull
  public final ImageView profileBackground;

  @NonNull
  public final RelativeLayout profileBadgeContainer;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileSubText;

  @NonNull
  public final TextView profileText;

  private BowlLeaderSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ComposeMessageBinding bowlLeaderCut,
      @NonNull BowlLeaderItemBinding publicBowlLeader, @NonNull RelativeLayout badgeContainer,
      @NonNull ImageView leaderImage, @NonNull ScrollView scrollView,
      @NonNull TextView settingsLabel, @NonNull TextView subText, @NonNull TextView text,
      @NonNull SwitchCompat enableBadgeSwitch, @NonNull SwitchCompat enableProfileBadgeSwitch,
      @NonNull ImageView profileBackground, @NonNull RelativeLayout profileBadgeContainer,
      @NonNull ImageView profileImage, @NonNull TextView profileSubText,
      @NonNull TextView profileText) {
    this.rootView = rootView;
    this.bowlLeaderCut = bowlLeaderCut;
    this.publicBowlLeader = publicBowlLeader;
    this.badgeContainer = badgeContainer;
    this.leaderImage = leaderImage;
    this.scrollView = scrollView;
    this.settingsLabel = settingsLabel;
    this.subText = subText;
    this.text = text;
    this.enableBadgeSwitch = enableBadgeSwitch;
    this.enableProfileBadgeSwitch = enableProfileBadgeSwitch;
    this.profileBackground = profileBackground;
    this.profileBadgeContainer = profileBadgeContainer;
    this.profileImage = profileImage;
    this.profileSubText = profileSubText;
    this.profileText = profileText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlLeaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent exists to build layout params for the root and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BowlLeaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself; the view is added below only when
    // attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_bowl_leader_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlLeaderSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it on the first ID that
    // was not found; the lookup order therefore decides which name the error reports.
    missingId: {
      id = R.id.abls_bowl_leader_cut_v;
      View bowlLeaderCut = ViewBindings.findChildViewById(rootView, id);
      if (bowlLeaderCut == null) {
        break missingId;
      }
      // The included view is bound right after it is found, so a child missing inside the include
      // makes ComposeMessageBinding.bind fail before the later lookups here run.
      ComposeMessageBinding binding_bowlLeaderCut = ComposeMessageBinding.bind(bowlLeaderCut);

      id = R.id.abls_public_bowl_leader_v;
      View publicBowlLeader = ViewBindings.findChildViewById(rootView, id);
      if (publicBowlLeader == null) {
        break missingId;
      }
      BowlLeaderItemBinding binding_publicBowlLeader = BowlLeaderItemBinding.bind(publicBowlLeader);

      id = R.id.bowl_leader_badge_container_rl;
      RelativeLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.bowl_leader_image_iv;
      ImageView leaderImage = ViewBindings.findChildViewById(rootView, id);
      if (leaderImage == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so it sets no id and cannot take the missing-ID
      // path; a root that is not a ScrollView throws ClassCastException here instead.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.bowl_leader_settings_label_tv;
      TextView settingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLabel == null) {
        break missingId;
      }

      id = R.id.bowl_leader_sub_text_tv;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.bowl_leader_text_tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.enable_bowl_leader_badge_sc;
      SwitchCompat enableBadgeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableBadgeSwitch == null) {
        break missingId;
      }

      id = R.id.enable_leader_profile_badge_sc;
      SwitchCompat enableProfileBadgeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableProfileBadgeSwitch == null) {
        break missingId;
      }

      id = R.id.leader_profile_background_iv;
      ImageView profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.leader_profile_badge_container_rl;
      RelativeLayout profileBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileBadgeContainer == null) {
        break missingId;
      }

      id = R.id.leader_profile_image_iv;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.leader_profile_sub_text_tv;
      TextView profileSubText = ViewBindings.findChildViewById(rootView, id);
      if (profileSubText == null) {
        break missingId;
      }

      id = R.id.leader_profile_text_tv;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups and both nested binds succeed, so every @NonNull
      // field is filled.
      return new BowlLeaderSettingsBinding((ScrollView) rootView, binding_bowlLeaderCut,
          binding_publicBowlLeader, badgeContainer, leaderImage, scrollView, settingsLabel, subText,
          text, enableBadgeSwitch, enableProfileBadgeSwitch, profileBackground, profileBadgeContainer,
          profileImage, profileSubText, profileText);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
