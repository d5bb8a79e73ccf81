/*
 * Binds the activity_verify_profile layout, a RelativeLayout screen with a toolbar, a CardView
 * profile container, several text views and image views, and linear containers. The two inflate
 * methods create the tree and pass it to bind. bind resolves seventeen child views by id in a
 * fixed order and stops at the first missing one, throwing a NullPointerException that names it.
 * When all are found, the constructor stores each view in its public field. Two children use the
 * app's own DrawableTextView and ProfileAvatarView classes, so those ids must hold views of those
 * types.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class VerifyProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView companyAvatar;

  @NonNull
  public final LinearLayout companyContainer;

  @NonNull
  public final TextView companyTv;

  @NonNull
  public final TextView confirmJobTv;

  @NonNull
  public final TextView divisionTv;

  @NonNull
  public final TextView editJobTv;

  @NonNull
  public final TextView pendingTv;

  @NonNull
  public final CardView profileContainer;

  /**
   * This is the AppCompat Toolbar class, not android.widget.Toolbar, and the view under
   * a_vp_toolbar must be that type or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final ImageView userBackgroundImage;

  /**
   * Holds the app's DrawableTextView, so the view under a_vp_user_love_score_dtv must be of that
   * class for the cast in bind to pass.
   */
  @NonNull
  public final DrawableTextView userLoveScore;

  @NonNull
  public final TextView userNameTv;

  /**
   * Typed to ProfileAvatarView, so a view of another class under a_vp_user_profile_pav fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ProfileAvatarView userProfileAvatar;

  @NonNull
  public final LinearLayout userTitleContainer;

  @NonNull
  public final TextView userTitleTv;

  @NonNull
  public final LinearLayout verifyTooltipContainer;

  private VerifyProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView companyAvatar,
      @NonNull LinearLayout companyContainer, @NonNull TextView companyTv,
      @NonNull TextView confirmJobTv, @NonNull TextView divisionTv, @NonNull TextView editJobTv,
      @NonNull TextView pendingTv, @NonNull CardView profileContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTv, @NonNull ImageView userBackgroundImage,
      @NonNull DrawableTextView userLoveScore, @NonNull TextView userNameTv,
      @NonNull ProfileAvatarView userProfileAvatar, @NonNull LinearLayout userTitleContainer,
      @NonNull TextView userTitleTv, @NonNull LinearLayout verifyTooltipContainer) {
    // Every field is final and assigned once here, so the binding keeps referring to the views
    // found by the bind call that built it.
    this.rootView = rootView;
    this.companyAvatar = companyAvatar;
    this.companyContainer = companyContainer;
    this.companyTv = companyTv;
    this.confirmJobTv = confirmJobTv;
    this.divisionTv = divisionTv;
    this.editJobTv = editJobTv;
    this.pendingTv = pendingTv;
    this.profileContainer = profileContainer;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.userBackgroundImage = userBackgroundImage;
    this.userLoveScore = userLoveScore;
    this.userNameTv = userNameTv;
    this.userProfileAvatar = userProfileAvatar;
    this.userTitleContainer = userTitleContainer;
    this.userTitleTv = userTitleTv;
    this.verifyTooltipContainer = verifyTooltipContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for activity setup: with no parent there are no parent layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false takes its layout params only; attaching is
    // done separately, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids and stop at the first miss, so the message
      // names the alphabetically earliest missing id.
      id = R.id.a_vp_company_avatar_iv;
      ImageView companyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (companyAvatar == null) {
        break missingId;
      }

      id = R.id.a_vp_company_container_ll;
      LinearLayout companyContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.a_vp_company_tv;
      TextView companyTv = ViewBindings.findChildViewById(rootView, id);
      if (companyTv == null) {
        break missingId;
      }

      id = R.id.a_vp_confirm_job_tv;
      TextView confirmJobTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmJobTv == null) {
        break missingId;
      }

      id = R.id.a_vp_division_tv;
      TextView divisionTv = ViewBindings.findChildViewById(rootView, id);
      if (divisionTv == null) {
        break missingId;
      }

      id = R.id.a_vp_edit_job_tv;
      TextView editJobTv = ViewBindings.findChildViewById(rootView, id);
      if (editJobTv == null) {
        break missingId;
      }

      id = R.id.a_vp_pending_tv;
      TextView pendingTv = ViewBindings.findChildViewById(rootView, id);
      if (pendingTv == null) {
        break missingId;
      }

      id = R.id.a_vp_profile_container_cv;
      // a_vp_profile_container_cv is bound as a CardView, so the layout must use a CardView or a
      // subclass under that id.
      CardView profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // Example: a layout lacking both a_vp_toolbar and a_vp_pending_tv reports a_vp_pending_tv,
      // since that lookup runs earlier.
      id = R.id.a_vp_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.a_vp_toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.a_vp_user_background_image_iv;
      ImageView userBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (userBackgroundImage == null) {
        break missingId;
      }

      id = R.id.a_vp_user_love_score_dtv;
      DrawableTextView userLoveScore = ViewBindings.findChildViewById(rootView, id);
      if (userLoveScore == null) {
        break missingId;
      }

      id = R.id.a_vp_user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.a_vp_user_profile_pav;
      ProfileAvatarView userProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAvatar == null) {
        break missingId;
      }

      id = R.id.a_vp_user_title_container_ll;
      LinearLayout userTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTitleContainer == null) {
        break missingId;
      }

      id = R.id.a_vp_user_title_tv;
      TextView userTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (userTitleTv == null) {
        break missingId;
      }

      id = R.id.a_vp_verify_tooltip_container_ll;
      LinearLayout verifyTooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyTooltipContainer == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the final cast to RelativeLayout throws
      // ClassCastException if the layout's root is of another type.
      return new VerifyProfileBinding((RelativeLayout) rootView, companyAvatar, companyContainer,
          companyTv, confirmJobTv, divisionTv, editJobTv, pendingTv, profileContainer, toolbar,
          toolbarTitleTv, userBackgroundImage, userLoveScore, userNameTv, userProfileAvatar,
          userTitleContainer, userTitleTv, verifyTooltipContainer);
    }
    // getResourceName turns the failed id into its package:id/name form, so the message ends with,
    // e.g., id/a_vp_pending_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
