/*
 * Wraps the views of the activity_bowl_settings layout in one object, so callers reach each child
 * through a typed field instead of repeated id lookups. The inflate methods build the view tree
 * and hand its root to bind. bind resolves thirty-one child ids in a fixed order, stores them
 * through the private constructor, and throws as soon as one is absent. The root must itself be a
 * NestedScrollView, and it is exposed twice, through getRoot and the scrollView field. Instances
 * hold only these final references, so each binding stays tied to the single tree it was made
 * from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.BowlDescriptionComponent;

/**
 * Holds one final reference per child view and nothing here searches the tree again, so a view
 * removed or replaced after bind still appears under its old field.
 */
public final class BowlSettingsBinding implements ViewBinding {
  /**
   * The same NestedScrollView object as scrollView, and getRoot returns it, so both paths lead to
   * one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public handle to the root for callers that need the NestedScrollView type without going
   * through getRoot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout addParticipantLayout;

  @NonNull
  public final TextView adminToolsTitle;

  @NonNull
  public final TextView badgesLabel;

  @NonNull
  public final RelativeLayout badgesLayout;

  @NonNull
  public final TextView badgesStatus;

  @NonNull
  public final ImageView bowlBadgesIcon;

  /**
   * Typed as BowlDescriptionComponent, so the view with id bowl_description_container_ll must be
   * that class or a subclass, or its assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final BowlDescriptionComponent bowlDescriptionContainer;

  @NonNull
  public final ImageView bowlLeaderSettingsIcon;

  @NonNull
  public final TextView bowlLeaderSettingsLabel;

  @NonNull
  public final RelativeLayout bowlLeaderSettingsLayout;

  @NonNull
  public final ImageView bowlMembersRequestsIcon;

  /**
   * Filled from the view with id bowl_networking_iv; the field name does not follow that id, so
   * search the layout for that id rather than for the field name.
   */
  @NonNull
  public final ImageView prinoVoIcon;

  @NonNull
  public final ImageView bowlPushIcon;

  @NonNull
  public final ImageView bowlRequestToJoinIcon;

  @NonNull
  public final LinearLayout inviteBowlLinkLayout;

  @NonNull
  public final RelativeLayout joinRequestsSettingsLayout;

  @NonNull
  public final LinearLayout leaveBowlLayout;

  @NonNull
  public final TextView membersRequestsLabel;

  @NonNull
  public final RelativeLayout membersRequestsLayout;

  @NonNull
  public final TextView membersRequestsStatus;

  @NonNull
  public final TextView networkingLabel;

  @NonNull
  public final RelativeLayout networkingModeLayout;

  @NonNull
  public final TextView networkingStatus;

  @NonNull
  public final TextView pushNotLabel;

  @NonNull
  public final TextView pushNotificationsStatus;

  @NonNull
  public final RelativeLayout pushSettingsLayout;

  @NonNull
  public final TextView reportBowlText;

  @NonNull
  public final TextView requestToJoinLabel;

  @NonNull
  public final TextView requestToJoinStatus;

  @NonNull
  public final LinearLayout shareCodeLayout;

  @NonNull
  public final TextView shareInviteCodeText;

  /**
   * Private, so instances come only from bind, where every argument has already been found.
   * Parameters follow the field order and are stored as given, with no checks.
   */
  private BowlSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout addParticipantLayout,
      @NonNull TextView adminToolsTitle, @NonNull TextView badgesLabel,
      @NonNull RelativeLayout badgesLayout, @NonNull TextView badgesStatus,
      @NonNull ImageView bowlBadgesIcon,
      @NonNull BowlDescriptionComponent bowlDescriptionContainer,
      @NonNull ImageView bowlLeaderSettingsIcon, @NonNull TextView bowlLeaderSettingsLabel,
      @NonNull RelativeLayout bowlLeaderSettingsLayout, @NonNull ImageView bowlMembersRequestsIcon,
      @NonNull ImageView prinoVoIcon, @NonNull ImageView bowlPushIcon,
      @NonNull ImageView bowlRequestToJoinIcon, @NonNull LinearLayout inviteBowlLinkLayout,
      @NonNull RelativeLayout joinRequestsSettingsLayout, @NonNull LinearLayout leaveBowlLayout,
      @NonNull TextView membersRequestsLabel, @NonNull RelativeLayout membersRequestsLayout,
      @NonNull TextView membersRequestsStatus, @NonNull TextView networkingLabel,
      @NonNull RelativeLayout networkingModeLayout, @NonNull TextView networkingStatus,
      @NonNull TextView pushNotLabel, @NonNull TextView pushNotificationsStatus,
      @NonNull RelativeLayout pushSettingsLayout, @NonNull TextView reportBowlText,
      @NonNull TextView requestToJoinLabel, @NonNull TextView requestToJoinStatus,
      @NonNull LinearLayout shareCodeLayout, @NonNull TextView shareInviteCodeText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.addParticipantLayout = addParticipantLayout;
    this.adminToolsTitle = adminToolsTitle;
    this.badgesLabel = badgesLabel;
    this.badgesLayout = badgesLayout;
    this.badgesStatus = badgesStatus;
    this.bowlBadgesIcon = bowlBadgesIcon;
    this.bowlDescriptionContainer = bowlDescriptionContainer;
    this.bowlLeaderSettingsIcon = bowlLeaderSettingsIcon;
    this.bowlLeaderSettingsLabel = bowlLeaderSettingsLabel;
    this.bowlLeaderSettingsLayout = bowlLeaderSettingsLayout;
    this.bowlMembersRequestsIcon = bowlMembersRequestsIcon;
    this.prinoVoIcon = prinoVoIcon;
    this.bowlPushIcon = bowlPushIcon;
    this.bowlRequestToJoinIcon = bowlRequestToJoinIcon;
    this.inviteBowlLinkLayout = inviteBowlLinkLayout;
    this.joinRequestsSettingsLayout = joinRequestsSettingsLayout;
    this.leaveBowlLayout = leaveBowlLayout;
    this.membersRequestsLabel = membersRequestsLabel;
    this.membersRequestsLayout = membersRequestsLayout;
    this.membersRequestsStatus = membersRequestsStatus;
    this.networkingLabel = networkingLabel;
    this.networkingModeLayout = networkingModeLayout;
    this.networkingStatus = networkingStatus;
    this.pushNotLabel = pushNotLabel;
    this.pushNotificationsStatus = pushNotificationsStatus;
    this.pushSettingsLayout = pushSettingsLayout;
    this.reportBowlText = reportBowlText;
    this.requestToJoinLabel = requestToJoinLabel;
    this.requestToJoinStatus = requestToJoinStatus;
    this.shareCodeLayout = shareCodeLayout;
    this.shareInviteCodeText = shareInviteCodeText;
  }

  /**
   * Returns the view bind received, the top of the tree whose descendants the public fields point
   * into.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must place it.
   */
  @NonNull
  public static BowlSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_bowl_settings and binds it. If attachToParent is true, parent must be
   * non-null, because parent.addView is then called on it directly.
   */
  @NonNull
  public static BowlSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below lets a parent supply layout params during
    // inflation without attaching the root twice.
    View root = inflater.inflate(R.layout.activity_bowl_settings, parent, false);
    // When false, placing the root is left to the caller and nothing here attaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. It casts the root to NestedScrollView
   * first, so a root of another type fails with a ClassCastException before any child is searched.
   */
  @NonNull
  public static BowlSettingsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // A labeled block lets each failed lookup jump straight to the shared throw with id still
    // holding the id that was not found. Reaching the return means every lookup succeeded.
    missingId: {
      // The root itself serves as scrollView with no id lookup, so this cast is the only type
      // check on it.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // id is assigned before each lookup so the throw below reports this id if the lookup returns
      // null. The order of the lookups decides which id is named when several views are missing.
      id = R.id.add_participant_ll;
      // The result is cast to the declared type on assignment, so a view with this id of another
      // class throws a ClassCastException here instead of taking the missing-view path.
      LinearLayout addParticipantLayout = ViewBindings.findChildViewById(rootView, id);
      if (addParticipantLayout == null) {
        break missingId;
      }

      id = R.id.admin_tools_title_tv;
      TextView adminToolsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adminToolsTitle == null) {
        break missingId;
      }

      id = R.id.badges_label;
      TextView badgesLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgesLabel == null) {
        break missingId;
      }

      id = R.id.badges_ll;
      RelativeLayout badgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgesLayout == null) {
        break missingId;
      }

      id = R.id.badges_status_tv;
      TextView badgesStatus = ViewBindings.findChildViewById(rootView, id);
      if (badgesStatus == null) {
        break missingId;
      }

      id = R.id.bowl_badges_iv;
      ImageView bowlBadgesIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlBadgesIcon == null) {
        break missingId;
      }

      id = R.id.bowl_description_container_ll;
      BowlDescriptionComponent bowlDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bowlDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.bowl_leader_settings_iv;
      ImageView bowlLeaderSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlLeaderSettingsIcon == null) {
        break missingId;
      }

      id = R.id.bowl_leader_settings_label;
      TextView bowlLeaderSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (bowlLeaderSettingsLabel == null) {
        break missingId;
      }

      id = R.id.bowl_leader_settings_ll;
      RelativeLayout bowlLeaderSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bowlLeaderSettingsLayout == null) {
        break missingId;
      }

      id = R.id.bowl_members_requests_iv;
      ImageView bowlMembersRequestsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlMembersRequestsIcon == null) {
        break missingId;
      }

      id = R.id.bowl_networking_iv;
      ImageView prinoVoIcon = ViewBindings.findChildViewById(rootView, id);
      if (prinoVoIcon == null) {
        break missingId;
      }

      id = R.id.bowl_push_iv;
      ImageView bowlPushIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlPushIcon == null) {
        break missingId;
      }

      id = R.id.bowl_request_to_join_iv;
      ImageView bowlRequestToJoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlRequestToJoinIcon == null) {
        break missingId;
      }

      id = R.id.invite_bowl_link_ll;
      LinearLayout inviteBowlLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteBowlLinkLayout == null) {
        break missingId;
      }

      id = R.id.join_requests_settings_ll;
      RelativeLayout joinRequestsSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinRequestsSettingsLayout == null) {
        break missingId;
      }

      id = R.id.leave_bowl_ll;
      LinearLayout leaveBowlLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveBowlLayout == null) {
        break missingId;
      }

      id = R.id.members_requests_label;
      TextView membersRequestsLabel = ViewBindings.findChildViewById(rootView, id);
      if (membersRequestsLabel == null) {
        break missingId;
      }

      id = R.id.members_requests_ll;
      RelativeLayout membersRequestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersRequestsLayout == null) {
        break missingId;
      }

      id = R.id.members_requests_status;
      TextView membersRequestsStatus = ViewBindings.findChildViewById(rootView, id);
      if (membersRequestsStatus == null) {
        break missingId;
      }

      id = R.id.networking_label;
      TextView networkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (networkingLabel == null) {
        break missingId;
      }

      id = R.id.networking_mode_ll;
      RelativeLayout networkingModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkingModeLayout == null) {
        break missingId;
      }

      id = R.id.networking_status;
      TextView networkingStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkingStatus == null) {
        break missingId;
      }

      id = R.id.push_not_label;
      TextView pushNotLabel = ViewBindings.findChildViewById(rootView, id);
      if (pushNotLabel == null) {
        break missingId;
      }

      id = R.id.push_notifications_status;
      TextView pushNotificationsStatus = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsStatus == null) {
        break missingId;
      }

      id = R.id.push_settings_ll;
      RelativeLayout pushSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsLayout == null) {
        break missingId;
      }

      id = R.id.report_bowl_tv;
      TextView reportBowlText = ViewBindings.findChildViewById(rootView, id);
      if (reportBowlText == null) {
        break missingId;
      }

      id = R.id.request_to_join_label;
      TextView requestToJoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinLabel == null) {
        break missingId;
      }

      id = R.id.request_to_join_status;
      TextView requestToJoinStatus = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinStatus == null) {
        break missingId;
      }

      id = R.id.share_code_ll;
      LinearLayout shareCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeLayout == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, no lookup result handed to the constructor can be
      // null.
      id = R.id.share_invite_code_tv;
      TextView shareInviteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (shareInviteCodeText == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as scrollView, so both
      // fields refer to the same object.
      return new BowlSettingsBinding((NestedScrollView) rootView, scrollView, addParticipantLayout,
          adminToolsTitle, badgesLabel, badgesLayout, badgesStatus, bowlBadgesIcon,
          bowlDescriptionContainer, bowlLeaderSettingsIcon, bowlLeaderSettingsLabel,
          bowlLeaderSettingsLayout, bowlMembersRequestsIcon, prinoVoIcon, bowlPushIcon,
          bowlRequestToJoinIcon, inviteBowlLinkLayout, joinRequestsSettingsLayout,
          leaveBowlLayout, membersRequestsLabel, membersRequestsLayout, membersRequestsStatus,
          networkingLabel, networkingModeLayout, networkingStatus, pushNotLabel,
          pushNotificationsStatus, pushSettingsLayout, reportBowlText, requestToJoinLabel,
          requestToJoinStatus, shareCodeLayout, shareInviteCodeText);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full resource
    // name, which ends in id/add_participant_ll when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of returning a partial binding,
    // so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
