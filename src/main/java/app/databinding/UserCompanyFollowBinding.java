/*
 * Binds the view_holder_user_company_follow layout, a FrameLayout row with two images, a name
 * text, a RelativeLayout push container and a push state text. inflate produces the tree, and bind
 * resolves the five children by id in order. If one is absent, bind throws with the resource name
 * of the first missing child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserCompanyFollowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final TextView followName;

  /**
   * Typed as RelativeLayout, so the view under companies_user_follow_push_container_rl must be a
   * RelativeLayout or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout pushContainer;

  @NonNull
  public final TextView pushState;

  private UserCompanyFollowBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView followImage, @NonNull TextView followName,
      @NonNull RelativeLayout pushContainer, @NonNull TextView pushState) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.followImage = followImage;
    this.followName = followName;
    this.pushContainer = pushContainer;
    this.pushState = pushState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCompanyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true the row is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_holder_user_company_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCompanyFollowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // arrow_iv is checked first, so its absence is reported even if every later view is missing
      // too.
      id = R.id.arrow_iv;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.companies_user_follow_image_iv;
      ImageView followImage = ViewBindings.findChildViewById(rootView, id);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.companies_user_follow_name_tv;
      TextView followName = ViewBindings.findChildViewById(rootView, id);
      if (followName == null) {
        break missingId;
      }

      id = R.id.companies_user_follow_push_container_rl;
      RelativeLayout pushContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushContainer == null) {
        break missingId;
      }

      id = R.id.companies_user_follow_push_state_tv;
      TextView pushState = ViewBindings.findChildViewById(rootView, id);
      if (pushState == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast to FrameLayout is the last check and throws
      // ClassCastException for any other root type.
      return new UserCompanyFollowBinding((FrameLayout) rootView, arrow, followImage, followName,
          pushContainer, pushState);
    }
    // id holds the lookup that broke out, e.g. companies_user_follow_name_tv when the arrow and
    // image were found but the name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
