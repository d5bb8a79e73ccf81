/*
 * Binds a header layout: a ConstraintLayout root with a user avatar, a name, in-review text, two
 * images and a RelativeLayout container. inflate leaves the root unattached unless attachToParent
 * is true, then binds it. bind looks up the six children in a fixed order and throws
 * NullPointerException naming the first one not found, so a built instance never holds a null
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

/** View binding for <code>R.layout.view_holder_yir_user_top</code>.  */
public final class YirUserTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Declared as RelativeLayout, so the view found under a_yir_smart_iv must be one, or the
   * lookup's cast fails.
   */
  @NonNull
  public final RelativeLayout smartContainer;

  @NonNull
  public final ImageView topLogo;

  @NonNull
  public final ProfileAvatarView userAvatar;

  @NonNull
  public final AppCompatTextView inReviewText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ImageView waveImage;

  private YirUserTopBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout smartContainer, @NonNull ImageView topLogo,
      @NonNull ProfileAvatarView userAvatar, @NonNull AppCompatTextView inReviewText,
      @NonNull TextView userNameText, @NonNull ImageView waveImage) {
    this.root = root;
    this.smartContainer = smartContainer;
    this.topLogo = topLogo;
    this.userAvatar = userAvatar;
    this.inReviewText = inReviewText;
    this.userNameText = userNameText;
    this.waveImage = waveImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YirUserTopBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_yir_user_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YirUserTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other ids this one lacks the vh_yir prefix. It is still searched only beneath
      // rootView, so a match elsewhere on the screen is not picked up.
      id = R.id.a_yir_smart_iv;
      RelativeLayout smartContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartContainer == null) {
        break missingId;
      }

      id = R.id.vh_yir_u_top_logo_iv;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      id = R.id.vh_yir_user_avatar_pav;
      ProfileAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.vh_yir_user_in_review_tv;
      // inReviewText is typed AppCompatTextView while userNameText is a plain TextView, so only
      // this lookup requires the AppCompat class.
      AppCompatTextView inReviewText = ViewBindings.findChildViewById(rootView, id);
      if (inReviewText == null) {
        break missingId;
      }

      id = R.id.vh_yir_user_name_tv;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.vh_yir_wave_iv;
      ImageView waveImage = ViewBindings.findChildViewById(rootView, id);
      if (waveImage == null) {
        break missingId;
      }

      // Seven references go in. topLogo and waveImage are both ImageView, so the compiler cannot
      // catch a swap between them, and their order can only be checked by reading.
      return new YirUserTopBinding((ConstraintLayout) rootView, smartContainer, topLogo, userAvatar,
          inReviewText, userNameText, waveImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
