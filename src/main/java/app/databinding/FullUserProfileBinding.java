/*
 * Turns the activity_full_user_profile layout into an object with typed references to its
 * NestedScrollView root and thirteen child views, including the project's own profile,
 * things-in-common and user-bowls views. The no-argument inflate delegates to the three-argument
 * inflate, which builds the tree and passes it to bind. bind looks up each child in a fixed order,
 * casts the root part-way through, and throws a NullPointerException naming the first missing id.
 * The root appears twice: once as the value that getRoot returns, and once as the public
 * activityFullUserProfile field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView;
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView;
import com.vallevia.fishbowl.ui.customviews.UserBowlsView;
import com.google.android.material.tabs.TabLayout;

public final class FullUserProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field holds the same NestedScrollView object as rootView, because bind passes the cast
   * root for both parameters. Code can use either field to reach the scroll container.
   */
  @NonNull
  public final NestedScrollView activityFullUserProfile;

  @NonNull
  public final TabLayout activityFullUserProfileTabs;

  @NonNull
  public final TextView bowlsLabelTv;

  @NonNull
  public final LinearLayout dmActionsContainerLl;

  @NonNull
  public final DrawableTextView followButtonTv;

  @NonNull
  public final ProfileContainerView profileContainerPcv;

  @NonNull
  public final RelativeLayout profileContainerRv;

  @NonNull
  public final FrameLayout profileFragmentContainer;

  @NonNull
  public final RelativeLayout profileHeaderContentRl;

  @NonNull
  public final CardView profileRoundedContainerCv;

  @NonNull
  public final TextView startChattingTv;

  @NonNull
  public final ThingsInCommonView thingsInCommonViewTicv;

  @NonNull
  public final LinearLayout userBowlsLl;

  @NonNull
  public final UserBowlsView userBowlsUbv;

  /**
   * The parameter order differs from the field order: the tabs come second and the root scroll
   * view comes sixth. Any call must follow these positions, not the order of the field
   * declarations.
   */
  private FullUserProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull TabLayout activityFullUserProfileTabs, @NonNull TextView bowlsLabelTv,
      @NonNull LinearLayout dmActionsContainerLl, @NonNull DrawableTextView followButtonTv,
      @NonNull NestedScrollView activityFullUserProfile,
      @NonNull ProfileContainerView profileContainerPcv, @NonNull RelativeLayout profileContainerRv,
      @NonNull FrameLayout profileFragmentContainer, @NonNull RelativeLayout profileHeaderContentRl,
      @NonNull CardView profileRoundedContainerCv, @NonNull TextView startChattingTv,
      @NonNull ThingsInCommonView thingsInCommonViewTicv, @NonNull LinearLayout userBowlsLl,
      @NonNull UserBowlsView userBowlsUbv) {
    this.rootView = rootView;
    this.activityFullUserProfile = activityFullUserProfile;
    this.activityFullUserProfileTabs = activityFullUserProfileTabs;
    this.bowlsLabelTv = bowlsLabelTv;
    this.dmActionsContainerLl = dmActionsContainerLl;
    this.followButtonTv = followButtonTv;
    this.profileContainerPcv = profileContainerPcv;
    this.profileContainerRv = profileContainerRv;
    this.profileFragmentContainer = profileFragmentContainer;
    this.profileHeaderContentRl = profileHeaderContentRl;
    this.profileRoundedContainerCv = profileRoundedContainerCv;
    this.startChattingTv = startChattingTv;
    this.thingsInCommonViewTicv = thingsInCommonViewTicv;
    this.userBowlsLl = userBowlsLl;
    this.userBowlsUbv = userBowlsUbv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the layout is inflated without a parent's layout
    // parameters and is never attached. The caller has to place getRoot() into a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, and addView below attaches it only
    // when asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_full_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullUserProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups stop at the first absent child. For example, if follow_button_tv and
      // user_bowls_ubv are both missing, the error names follow_button_tv, and no later ids are
      // checked.
      id = R.id.activity_full_user_profile_tabs;
      TabLayout activityFullUserProfileTabs = ViewBindings.findChildViewById(rootView, id);
      if (activityFullUserProfileTabs == null) {
        break missingId;
      }

      id = R.id.bowls_label_tv;
      TextView bowlsLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlsLabelTv == null) {
        break missingId;
      }

      id = R.id.dm_actions_container_ll;
      LinearLayout dmActionsContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (dmActionsContainerLl == null) {
        break missingId;
      }

      id = R.id.follow_button_tv;
      DrawableTextView followButtonTv = ViewBindings.findChildViewById(rootView, id);
      if (followButtonTv == null) {
        break missingId;
      }

      // The root is cast here, only after the first four lookups. If the root is not a
      // NestedScrollView and those four children exist, this line throws a ClassCastException. If
      // one of the four is missing, the missing-id exception is thrown first.
      NestedScrollView activityFullUserProfile = (NestedScrollView) rootView;

      id = R.id.profile_container_pcv;
      ProfileContainerView profileContainerPcv = ViewBindings.findChildViewById(rootView, id);
      if (profileContainerPcv == null) {
        break missingId;
      }

      id = R.id.profile_container_rv;
      RelativeLayout profileContainerRv = ViewBindings.findChildViewById(rootView, id);
      if (profileContainerRv == null) {
        break missingId;
      }

      id = R.id.profile_fragment_container;
      FrameLayout profileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentContainer == null) {
        break missingId;
      }

      id = R.id.profile_header_content_rl;
      RelativeLayout profileHeaderContentRl = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderContentRl == null) {
        break missingId;
      }

      id = R.id.profile_rounded_container_cv;
      CardView profileRoundedContainerCv = ViewBindings.findChildViewById(rootView, id);
      if (profileRoundedContainerCv == null) {
        break missingId;
      }

      id = R.id.start_chatting_tv;
      TextView startChattingTv = ViewBindings.findChildViewById(rootView, id);
      if (startChattingTv == null) {
        break missingId;
      }

      id = R.id.things_in_common_view_ticv;
      ThingsInCommonView thingsInCommonViewTicv = ViewBindings.findChildViewById(rootView, id);
      if (thingsInCommonViewTicv == null) {
        break missingId;
      }

      id = R.id.user_bowls_ll;
      LinearLayout userBowlsLl = ViewBindings.findChildViewById(rootView, id);
      if (userBowlsLl == null) {
        break missingId;
      }

      id = R.id.user_bowls_ubv;
      UserBowlsView userBowlsUbv = ViewBindings.findChildViewById(rootView, id);
      if (userBowlsUbv == null) {
        break missingId;
      }

      // activityFullUserProfile is passed both as rootView and as the sixth argument, so getRoot()
      // and the activityFullUserProfile field return the same view.
      return new FullUserProfileBinding(activityFullUserProfile, activityFullUserProfileTabs,
          bowlsLabelTv, dmActionsContainerLl, followButtonTv, activityFullUserProfile,
          profileContainerPcv, profileContainerRv, profileFragmentContainer,
          profileHeaderContentRl, profileRoundedContainerCv, startChattingTv, thingsInCommonViewTicv,
          userBowlsLl, userBowlsUbv);
    }
    // The message holds the full resource name of the id that failed, which tells which of the
    // thirteen children is absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
