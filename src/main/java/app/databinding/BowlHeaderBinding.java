/*
 * Binds the views of a collapsing bowl header layout to typed fields so callers can reach each one
 * without their own lookups. The static bind method takes an already inflated root, looks up each
 * required child by resource id, and passes the results to a private constructor. If any lookup
 * comes back null, it throws naming the first missing id, so a returned binding never holds a null
 * field. The root itself must be a CollapsibleToolbar, and it serves as both the binding root and
 * the bowlCl field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.BowlLockedProgressView;
import com.vallevia.fishbowl.ui.customviews.BowlToolbarNetworkingView;
import com.vallevia.fishbowl.ui.customviews.CollapsibleToolbar;
import com.vallevia.fishbowl.ui.customviews.CoworkersPillView;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.TopicsLayout;
import com.vallevia.fishbowl.views.WelcomeToBowlView;
import com.vallevia.fishbowl.views.WhatsInYourMindView;
import com.vallevia.fishbowl.views.composeView.views.ComposeViewBlockedUser;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the resolved header views for one inflated layout. It keeps no state beyond the final view
 * references set once in the constructor.
 */
public final class BowlHeaderBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it from its argument, and it is the same object as bowlCl.
   */
  @NonNull
  private final CollapsibleToolbar rootView;

  /**
   * Looked up under access_salary_discussions_ll, so the field name drops the id's suffix. Search
   * by the id, not the field name, when tracing it in the layout.
   */
  @NonNull
  public final LinearLayout accessSalaryDiscussions;

  @NonNull
  public final TextView accessSalaryDiscussionsTv;

  @NonNull
  public final TextView addNoteBtn;

  @NonNull
  public final ComposeViewBlockedUser blockedUserCvbu;

  @NonNull
  public final ImageView bowlBackgroundIv;

  /**
   * Not found by id like the other fields. bind fills it with the root view itself, so it and
   * getRoot() return the same instance.
   */
  @NonNull
  public final CollapsibleToolbar bowlCl;

  @NonNull
  public final CoworkersPillView bowlCoworkersV;

  @NonNull
  public final LinearLayout bowlHeaderBottomContainerLl;

  @NonNull
  public final LinearLayout bowlHeaderTopContainerLl;

  @NonNull
  public final BowlLockedProgressView bowlLockedProgressV;

  @NonNull
  public final TextView bowlMembersTv;

  @NonNull
  public final LinearLayout bowlNameContainerLl;

  @NonNull
  public final TextView bowlNameTv;

  /**
   * Bound from the id bowl_networking_users_preview_btn, whose wording differs from the field
   * name. Use the id when matching it to the layout.
   */
  @NonNull
  public final BowlToolbarNetworkingView prinoVoUsersPreviewBtn;

  @NonNull
  public final TextView bowlSmallNameTv;

  @NonNull
  public final TabLayout bowlTabsContainerTl;

  @NonNull
  public final TextView bowlToolbarJoinTv;

  @NonNull
  public final TextView bowlToolbarLearnMoreTv;

  @NonNull
  public final LinearLayout bowlToolbarRoomButtonsContainerLl;

  @NonNull
  public final DrawableTextView bowlToolbarStartAConvoTv;

  @NonNull
  public final FrameLayout bowlToolbarStartRoomFl;

  @NonNull
  public final TextView cancelRequestBtn;

  @NonNull
  public final ImageView companyBowlLogoIv;

  @NonNull
  public final ImageView companySmallBowlLogoIv;

  /**
   * Typed as plain View, so whatever widget class the layout puts under gradient_view binds
   * without a narrowing cast.
   */
  @NonNull
  public final View gradientView;

  /**
   * Also a plain View. Any widget class under guideline_helper_view is accepted.
   */
  @NonNull
  public final View guidelineHelperView;

  @NonNull
  public final ImageView lockedIv;

  @NonNull
  public final RelativeLayout messageContainerRl;

  @NonNull
  public final LinearLayout pendingMemberRequestsLl;

  @NonNull
  public final TextView pendingMemberRequestsTv;

  /**
   * A LinearLayout despite the field name. It is bound from request_to_join_title.
   */
  @NonNull
  public final LinearLayout requestToJoinTitle;

  @NonNull
  public final TextView shareWithOtherCoworkersTv;

  /**
   * A TopicsLayout bound from topics_container_ll. The Ll suffix comes from the id, not from the
   * field's type.
   */
  @NonNull
  public final TopicsLayout topicsContainerLl;

  @NonNull
  public final WelcomeToBowlView welcomeToBowlWbv;

  @NonNull
  public final WhatsInYourMindView whatInYourMindV;

  /**
   * Private, so bind is the only way to create an instance. Each argument is stored as given, and
   * bind only calls this after every lookup has succeeded.
   */
  private BowlHeaderBinding(@NonNull CollapsibleToolbar rootView,
      @NonNull LinearLayout accessSalaryDiscussions, @NonNull TextView accessSalaryDiscussionsTv,
      @NonNull TextView addNoteBtn, @NonNull ComposeViewBlockedUser blockedUserCvbu,
      @NonNull ImageView bowlBackgroundIv, @NonNull CollapsibleToolbar bowlCl,
      @NonNull CoworkersPillView bowlCoworkersV,
      @NonNull LinearLayout bowlHeaderBottomContainerLl,
      @NonNull LinearLayout bowlHeaderTopContainerLl,
      @NonNull BowlLockedProgressView bowlLockedProgressV, @NonNull TextView bowlMembersTv,
      @NonNull LinearLayout bowlNameContainerLl, @NonNull TextView bowlNameTv,
      @NonNull BowlToolbarNetworkingView prinoVoUsersPreviewBtn,
      @NonNull TextView bowlSmallNameTv, @NonNull TabLayout bowlTabsContainerTl,
      @NonNull TextView bowlToolbarJoinTv, @NonNull TextView bowlToolbarLearnMoreTv,
      @NonNull LinearLayout bowlToolbarRoomButtonsContainerLl,
      @NonNull DrawableTextView bowlToolbarStartAConvoTv,
      @NonNull FrameLayout bowlToolbarStartRoomFl, @NonNull TextView cancelRequestBtn,
      @NonNull ImageView companyBowlLogoIv, @NonNull ImageView companySmallBowlLogoIv,
      @NonNull View gradientView, @NonNull View guidelineHelperView,
      @NonNull ImageView lockedIv, @NonNull RelativeLayout messageContainerRl,
      @NonNull LinearLayout pendingMemberRequestsLl,
      @NonNull TextView pendingMemberRequestsTv, @NonNull LinearLayout requestToJoinTitle,
      @NonNull TextView shareWithOtherCoworkersTv, @NonNull TopicsLayout topicsContainerLl,
      @NonNull WelcomeToBowlView welcomeToBowlWbv, @NonNull WhatsInYourMindView whatInYourMindV) {
    this.rootView = rootView;
    this.accessSalaryDiscussions = accessSalaryDiscussions;
    this.accessSalaryDiscussionsTv = accessSalaryDiscussionsTv;
    this.addNoteBtn = addNoteBtn;
    this.blockedUserCvbu = blockedUserCvbu;
    this.bowlBackgroundIv = bowlBackgroundIv;
    this.bowlCl = bowlCl;
    this.bowlCoworkersV = bowlCoworkersV;
    this.bowlHeaderBottomContainerLl = bowlHeaderBottomContainerLl;
    this.bowlHeaderTopContainerLl = bowlHeaderTopContainerLl;
    this.bowlLockedProgressV = bowlLockedProgressV;
    this.bowlMembersTv = bowlMembersTv;
    this.bowlNameContainerLl = bowlNameContainerLl;
    this.bowlNameTv = bowlNameTv;
    this.prinoVoUsersPreviewBtn = prinoVoUsersPreviewBtn;
    this.bowlSmallNameTv = bowlSmallNameTv;
    this.bowlTabsContainerTl = bowlTabsContainerTl;
    this.bowlToolbarJoinTv = bowlToolbarJoinTv;
    this.bowlToolbarLearnMoreTv = bowlToolbarLearnMoreTv;
    this.bowlToolbarRoomButtonsContainerLl = bowlToolbarRoomButtonsContainerLl;
    this.bowlToolbarStartAConvoTv = bowlToolbarStartAConvoTv;
    this.bowlToolbarStartRoomFl = bowlToolbarStartRoomFl;
    this.cancelRequestBtn = cancelRequestBtn;
    this.companyBowlLogoIv = companyBowlLogoIv;
    this.companySmallBowlLogoIv = companySmallBowlLogoIv;
    this.gradientView = gradientView;
    this.guidelineHelperView = guidelineHelperView;
    this.lockedIv = lockedIv;
    this.messageContainerRl = messageContainerRl;
    this.pendingMemberRequestsLl = pendingMemberRequestsLl;
    this.pendingMemberRequestsTv = pendingMemberRequestsTv;
    this.requestToJoinTitle = requestToJoinTitle;
    this.shareWithOtherCoworkersTv = shareWithOtherCoworkersTv;
    this.topicsContainerLl = topicsContainerLl;
    this.welcomeToBowlWbv = welcomeToBowlWbv;
    this.whatInYourMindV = whatInYourMindV;
  }

  /**
   * Narrows ViewBinding's return type to CollapsibleToolbar, so callers get the toolbar API
   * without a cast.
   */
  @Override
  @NonNull
  public CollapsibleToolbar getRoot() {
    return rootView;
  }

  /**
   * Resolves every child view below rootView by id, in a fixed order. It returns a complete
   * binding, or throws if any required view is absent. The caller must pass a root that is a
   * CollapsibleToolbar, or the cast partway through throws ClassCastException. A child whose class
   * differs from its variable's declared type also fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public static BowlHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with id naming it.
    int id;
    // A labeled block stands in for an error flag. Each failed lookup does "break missingId" with
    // id still holding the id just tried, and control falls through to the throw after the block.
    missingId: {
      // Lookups run top to bottom, so only the first absent id is reported. For example, if both
      // add_note_btn and locked_iv are missing, the message names add_note_btn.
      id = R.id.access_salary_discussions_ll;
      LinearLayout accessSalaryDiscussions = ViewBindings.findChildViewById(rootView, id);
      if (accessSalaryDiscussions == null) {
        break missingId;
      }

      id = R.id.access_salary_discussions_tv;
      TextView accessSalaryDiscussionsTv = ViewBindings.findChildViewById(rootView, id);
      if (accessSalaryDiscussionsTv == null) {
        break missingId;
      }

      id = R.id.add_note_btn;
      TextView addNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNoteBtn == null) {
        break missingId;
      }

      id = R.id.blocked_user_cvbu;
      ComposeViewBlockedUser blockedUserCvbu = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserCvbu == null) {
        break missingId;
      }

      id = R.id.bowl_background_iv;
      ImageView bowlBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (bowlBackgroundIv == null) {
        break missingId;
      }

      // The root is cast here, not searched for, and this step can't break out of the block. It
      // runs after five lookups, so a wrong root type is only reported as ClassCastException once
      // those five have been found.
      CollapsibleToolbar bowlCl = (CollapsibleToolbar) rootView;

      id = R.id.bowl_coworkers_v;
      CoworkersPillView bowlCoworkersV = ViewBindings.findChildViewById(rootView, id);
      if (bowlCoworkersV == null) {
        break missingId;
      }

      id = R.id.bowl_header_bottom_container_ll;
      LinearLayout bowlHeaderBottomContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (bowlHeaderBottomContainerLl == null) {
        break missingId;
      }

      id = R.id.bowl_header_top_container_ll;
      LinearLayout bowlHeaderTopContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (bowlHeaderTopContainerLl == null) {
        break missingId;
      }

      id = R.id.bowl_locked_progress_v;
      BowlLockedProgressView bowlLockedProgressV = ViewBindings.findChildViewById(rootView, id);
      if (bowlLockedProgressV == null) {
        break missingId;
      }

      id = R.id.bowl_members_tv;
      TextView bowlMembersTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlMembersTv == null) {
        break missingId;
      }

      id = R.id.bowl_name_container_ll;
      LinearLayout bowlNameContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameContainerLl == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView bowlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameTv == null) {
        break missingId;
      }

      id = R.id.bowl_networking_users_preview_btn;
      // The variable is named prinoVoUsersPreviewBtn, but the id it searches for is
      // bowl_networking_users_preview_btn.
      BowlToolbarNetworkingView prinoVoUsersPreviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (prinoVoUsersPreviewBtn == null) {
        break missingId;
      }

      id = R.id.bowl_small_name_tv;
      TextView bowlSmallNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlSmallNameTv == null) {
        break missingId;
      }

      id = R.id.bowl_tabs_container_tl;
      TabLayout bowlTabsContainerTl = ViewBindings.findChildViewById(rootView, id);
      if (bowlTabsContainerTl == null) {
        break missingId;
      }

      id = R.id.bowl_toolbar_join_tv;
      TextView bowlToolbarJoinTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlToolbarJoinTv == null) {
        break missingId;
      }

      id = R.id.bowl_toolbar_learn_more_tv;
      TextView bowlToolbarLearnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlToolbarLearnMoreTv == null) {
        break missingId;
      }

      id = R.id.bowl_toolbar_room_buttons_container_ll;
      LinearLayout bowlToolbarRoomButtonsContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (bowlToolbarRoomButtonsContainerLl == null) {
        break missingId;
      }

      id = R.id.bowl_toolbar_start_a_convo_tv;
      DrawableTextView bowlToolbarStartAConvoTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlToolbarStartAConvoTv == null) {
        break missingId;
      }

      id = R.id.bowl_toolbar_start_room_fl;
      FrameLayout bowlToolbarStartRoomFl = ViewBindings.findChildViewById(rootView, id);
      if (bowlToolbarStartRoomFl == null) {
        break missingId;
      }

      id = R.id.cancel_request_btn;
      TextView cancelRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequestBtn == null) {
        break missingId;
      }

      id = R.id.company_bowl_logo_iv;
      ImageView companyBowlLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (companyBowlLogoIv == null) {
        break missingId;
      }

      id = R.id.company_small_bowl_logo_iv;
      ImageView companySmallBowlLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (companySmallBowlLogoIv == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      // Declared as View, so this lookup can't fail on the view's class, only on its absence.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.guideline_helper_view;
      View guidelineHelperView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHelperView == null) {
        break missingId;
      }

      id = R.id.locked_iv;
      ImageView lockedIv = ViewBindings.findChildViewById(rootView, id);
      if (lockedIv == null) {
        break missingId;
      }

      id = R.id.message_container_rl;
      RelativeLayout messageContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (messageContainerRl == null) {
        break missingId;
      }

      id = R.id.pending_member_requests_ll;
      LinearLayout pendingMemberRequestsLl = ViewBindings.findChildViewById(rootView, id);
      if (pendingMemberRequestsLl == null) {
        break missingId;
      }

      id = R.id.pending_member_requests_tv;
      TextView pendingMemberRequestsTv = ViewBindings.findChildViewById(rootView, id);
      if (pendingMemberRequestsTv == null) {
        break missingId;
      }

      id = R.id.request_to_join_title;
      LinearLayout requestToJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinTitle == null) {
        break missingId;
      }

      id = R.id.share_with_other_coworkers_tv;
      TextView shareWithOtherCoworkersTv = ViewBindings.findChildViewById(rootView, id);
      if (shareWithOtherCoworkersTv == null) {
        break missingId;
      }

      id = R.id.topics_container_ll;
      TopicsLayout topicsContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (topicsContainerLl == null) {
        break missingId;
      }

      id = R.id.welcome_to_bowl_wbv;
      WelcomeToBowlView welcomeToBowlWbv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeToBowlWbv == null) {
        break missingId;
      }

      id = R.id.what_in_your_mind_v;
      WhatsInYourMindView whatInYourMindV = ViewBindings.findChildViewById(rootView, id);
      if (whatInYourMindV == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. rootView is cast again for the root slot, and
      // the same object also fills bowlCl.
      return new BowlHeaderBinding((CollapsibleToolbar) rootView, accessSalaryDiscussions,
          accessSalaryDiscussionsTv, addNoteBtn, blockedUserCvbu, bowlBackgroundIv, bowlCl,
          bowlCoworkersV, bowlHeaderBottomContainerLl, bowlHeaderTopContainerLl,
          bowlLockedProgressV, bowlMembersTv, bowlNameContainerLl, bowlNameTv,
          prinoVoUsersPreviewBtn, bowlSmallNameTv, bowlTabsContainerTl, bowlToolbarJoinTv,
          bowlToolbarLearnMoreTv, bowlToolbarRoomButtonsContainerLl, bowlToolbarStartAConvoTv,
          bowlToolbarStartRoomFl, cancelRequestBtn, companyBowlLogoIv, companySmallBowlLogoIv,
          gradientView, guidelineHelperView, lockedIv, messageContainerRl, pendingMemberRequestsLl,
          pendingMemberRequestsTv, requestToJoinTitle, shareWithOtherCoworkersTv, topicsContainerLl,
          welcomeToBowlWbv, whatInYourMindV);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, in the form
    // package:id/entry. The error then shows, for example, "...:id/add_note_btn" rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type, rather than a
    // layout-specific one, see a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
