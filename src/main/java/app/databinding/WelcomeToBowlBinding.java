/*
 * Ties the welcome-to-bowl panel to typed fields: its description and name texts, a close image,
 * and an inner container. inflate builds the panel and passes it to bind, which finds the four
 * children in order and either constructs the holder or throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class WelcomeToBowlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bowlDescriptionTv;

  @NonNull
  public final TextView bowlNameTv;

  @NonNull
  public final ImageView closeIv;

  /**
   * Unlike the root, this container is found by id lookup, so a layout without welcomeToBowlRoot
   * makes bind throw.
   */
  @NonNull
  public final LinearLayout welcomeRoot;

  private WelcomeToBowlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bowlDescriptionTv, @NonNull TextView bowlNameTv,
      @NonNull ImageView closeIv, @NonNull LinearLayout welcomeRoot) {
    this.rootView = rootView;
    this.bowlDescriptionTv = bowlDescriptionTv;
    this.bowlNameTv = bowlNameTv;
    this.closeIv = closeIv;
    this.welcomeRoot = welcomeRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeToBowlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the panel joins it just when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_welcome_to_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeToBowlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids here use names such as bowlDescriptionTextView that differ from the field
      // names, so renaming an id in the layout means updating this lookup, not the field.
      id = R.id.bowlDescriptionTextView;
      TextView bowlDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlDescriptionTv == null) {
        break missingId;
      }

      id = R.id.bowlNameTextView;
      TextView bowlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameTv == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.welcomeToBowlRoot;
      LinearLayout welcomeRoot = ViewBindings.findChildViewById(rootView, id);
      if (welcomeRoot == null) {
        break missingId;
      }

      return new WelcomeToBowlBinding((LinearLayout) rootView, bowlDescriptionTv, bowlNameTv,
          closeIv, welcomeRoot);
    }
    // For example, if only closeImageView is absent, id holds that lookup and the message ends
    // with a name of the form package:id/closeImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
