/*
 * Binds the sign-type screen's RelativeLayout root to three IdentitySelectionView choices with
 * their selector views, a check-mark and a back ImageView, a Space anchor, an update-profile
 * FrameLayout and a nested FrameBinding2 for the not-approved title state. inflate produces the
 * tree unattached, optionally adds it to parent, and calls bind. bind resolves eleven children by
 * id in a fixed order, reuses the root as rlContainer, and wraps one child in its own binding; the
 * first id that finds no view becomes the message of a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.IdentitySelectionView;

public final class SignTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space anchorView;

  @NonNull
  public final ImageView checkMarkIcon;

  @NonNull
  public final IdentitySelectionView companyIdentity;

  @NonNull
  public final View companySelectorView;

  @NonNull
  public final ImageView icBackIv;

  @NonNull
  public final IdentitySelectionView profileIdentity;

  @NonNull
  public final View profileSelectorView;

  /**
   * The same RelativeLayout as the private rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final IdentitySelectionView titleIdentity;

  /**
   * A nested binding built from the child with id title_not_approved_fl rather than the raw view.
   */
  @NonNull
  public final FrameBinding2 titleNotApproved;

  @NonNull
  public final View titleSelectorView;

  @NonNull
  public final FrameLayout updateProfileFl;

  private SignTypeBinding(@NonNull RelativeLayout rootView, @NonNull Space anchorView,
      @NonNull ImageView checkMarkIcon, @NonNull IdentitySelectionView companyIdentity,
      @NonNull View companySelectorView, @NonNull ImageView icBackIv,
      @NonNull IdentitySelectionView profileIdentity, @NonNull View profileSelectorView,
      @NonNull RelativeLayout rlContainer, @NonNull IdentitySelectionView titleIdentity,
      @NonNull FrameBinding2 titleNotApproved, @NonNull View titleSelectorView,
      @NonNull FrameLayout updateProfileFl) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.checkMarkIcon = checkMarkIcon;
    this.companyIdentity = companyIdentity;
    this.companySelectorView = companySelectorView;
    this.icBackIv = icBackIv;
    this.profileIdentity = profileIdentity;
    this.profileSelectorView = profileSelectorView;
    this.rlContainer = rlContainer;
    this.titleIdentity = titleIdentity;
    this.titleNotApproved = titleNotApproved;
    this.titleSelectorView = titleSelectorView;
    this.updateProfileFl = updateProfileFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignTypeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the root take layout parameters from
    // parent without being added; addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_sign_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignTypeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.anchor_view;
      Space anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.check_mark_iv;
      ImageView checkMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkIcon == null) {
        break missingId;
      }

      id = R.id.company_isv;
      IdentitySelectionView companyIdentity = ViewBindings.findChildViewById(rootView, id);
      if (companyIdentity == null) {
        break missingId;
      }

      id = R.id.company_selector_view;
      View companySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (companySelectorView == null) {
        break missingId;
      }

      id = R.id.ic_back_iv;
      ImageView icBackIv = ViewBindings.findChildViewById(rootView, id);
      if (icBackIv == null) {
        break missingId;
      }

      id = R.id.profile_isv;
      IdentitySelectionView profileIdentity = ViewBindings.findChildViewById(rootView, id);
      if (profileIdentity == null) {
        break missingId;
      }

      id = R.id.profile_selector_view;
      View profileSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorView == null) {
        break missingId;
      }

      // No lookup happens here and id is not reassigned, so this step cannot fail as a missing
      // view; it only requires the root to be a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.title_isv;
      IdentitySelectionView titleIdentity = ViewBindings.findChildViewById(rootView, id);
      if (titleIdentity == null) {
        break missingId;
      }

      id = R.id.title_not_approved_fl;
      View titleNotApproved = ViewBindings.findChildViewById(rootView, id);
      if (titleNotApproved == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, and anything it throws propagates
      // unchanged, as this method catches nothing.
      FrameBinding2 binding_titleNotApproved = FrameBinding2.bind(titleNotApproved);

      id = R.id.title_selector_view;
      View titleSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectorView == null) {
        break missingId;
      }

      id = R.id.update_profile_fl;
      FrameLayout updateProfileFl = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileFl == null) {
        break missingId;
      }

      // rlContainer and the first argument are the same object; all eleven looked-up children are
      // non-null by this point.
      return new SignTypeBinding((RelativeLayout) rootView, anchorView, checkMarkIcon,
          companyIdentity, companySelectorView, icBackIv, profileIdentity, profileSelectorView,
          rlContainer, titleIdentity, binding_titleNotApproved, titleSelectorView, updateProfileFl);
    }
    // For example, if company_isv resolves but company_selector_view does not, id holds
    // company_selector_view and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
