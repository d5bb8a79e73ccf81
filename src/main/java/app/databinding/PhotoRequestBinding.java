/*
 * Binds the photo request fragment layout, rooted in a ConstraintLayout, to thirteen required
 * child views. inflate creates the view under an optional parent and forwards it to bind. bind
 * resolves each id in a fixed order and calls the private constructor only when all thirteen are
 * found, so no public field is ever null. Every field is final, so a new hierarchy needs a new
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class PhotoRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.fpr_add_photo_btn; declared as the customviews DrawableTextView, so the view
   * with that id must be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DrawableTextView addPhotoButton;

  /**
   * From R.id.fpr_add_photo_to_profile_cb; the layout and text fields below come from the matching
   * _ll and _tv ids.
   */
  @NonNull
  public final CheckBox addPhotoCheckbox;

  @NonNull
  public final LinearLayout addPhotoToProfileLayout;

  @NonNull
  public final TextView addPhotoToProfileText;

  @NonNull
  public final TextView nextButton;

  /**
   * This ImageView comes from fpr_request_avatar_iv, while requestAvatar below is the
   * ProfileAvatarView under fpr_request_avatar_pav; bind requires both.
   */
  @NonNull
  public final ImageView requestAvatarImage;

  @NonNull
  public final ProfileAvatarView requestAvatar;

  @NonNull
  public final TextView skipButton;

  /**
   * From R.id.fpr_submit_my_photo_cb; pairs by id with submitPhotoLayout (_ll) and submitPhotoText
   * (_tv).
   */
  @NonNull
  public final CheckBox submitPhotoCheckbox;

  @NonNull
  public final LinearLayout submitPhotoLayout;

  @NonNull
  public final TextView submitPhotoText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private PhotoRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView addPhotoButton, @NonNull CheckBox addPhotoCheckbox,
      @NonNull LinearLayout addPhotoToProfileLayout, @NonNull TextView addPhotoToProfileText,
      @NonNull TextView nextButton, @NonNull ImageView requestAvatarImage,
      @NonNull ProfileAvatarView requestAvatar, @NonNull TextView skipButton,
      @NonNull CheckBox submitPhotoCheckbox, @NonNull LinearLayout submitPhotoLayout,
      @NonNull TextView submitPhotoText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoCheckbox = addPhotoCheckbox;
    this.addPhotoToProfileLayout = addPhotoToProfileLayout;
    this.addPhotoToProfileText = addPhotoToProfileText;
    this.nextButton = nextButton;
    this.requestAvatarImage = requestAvatarImage;
    this.requestAvatar = requestAvatar;
    this.skipButton = skipButton;
    this.submitPhotoCheckbox = submitPhotoCheckbox;
    this.submitPhotoLayout = submitPhotoLayout;
    this.submitPhotoText = submitPhotoText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoRequestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent lends layout parameters only; addView below does any attachment and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoRequestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these thirteen checks decides which id is reported: with both fpr_next_btn
      // and fpr_skip_btn missing, the block breaks at fpr_next_btn.
      id = R.id.fpr_add_photo_btn;
      DrawableTextView addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.fpr_add_photo_to_profile_cb;
      CheckBox addPhotoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoCheckbox == null) {
        break missingId;
      }

      id = R.id.fpr_add_photo_to_profile_ll;
      LinearLayout addPhotoToProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoToProfileLayout == null) {
        break missingId;
      }

      id = R.id.fpr_add_photo_to_profile_tv;
      TextView addPhotoToProfileText = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoToProfileText == null) {
        break missingId;
      }

      id = R.id.fpr_next_btn;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.fpr_request_avatar_iv;
      ImageView requestAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (requestAvatarImage == null) {
        break missingId;
      }

      id = R.id.fpr_request_avatar_pav;
      // The assignment casts the found view to ProfileAvatarView, so a view of another class under
      // this id throws ClassCastException rather than the missing-view exception.
      ProfileAvatarView requestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (requestAvatar == null) {
        break missingId;
      }

      id = R.id.fpr_skip_btn;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.fpr_submit_my_photo_cb;
      CheckBox submitPhotoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (submitPhotoCheckbox == null) {
        break missingId;
      }

      id = R.id.fpr_submit_my_photo_ll;
      LinearLayout submitPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitPhotoLayout == null) {
        break missingId;
      }

      id = R.id.fpr_submit_my_photo_tv;
      TextView submitPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (submitPhotoText == null) {
        break missingId;
      }

      id = R.id.fpr_subtitle_tv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.fpr_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed.
      return new PhotoRequestBinding((ConstraintLayout) rootView, addPhotoButton, addPhotoCheckbox,
          addPhotoToProfileLayout, addPhotoToProfileText, nextButton, requestAvatarImage,
          requestAvatar, skipButton, submitPhotoCheckbox, submitPhotoLayout, submitPhotoText,
          subtitleText, titleText);
    }
    // getResourceName gives the failing id's full resource name, so the message can be read
    // without mapping integers back to ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
