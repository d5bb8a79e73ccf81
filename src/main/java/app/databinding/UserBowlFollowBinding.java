/*
 * Binds a view-holder layout with a FrameLayout root and five required descendants: two
 * ImageViews, two TextViews and a RelativeLayout container. inflate makes the root unattached,
 * optionally adds it to the parent, then calls bind. bind finds each child by id in a fixed order
 * and returns the binding, or throws a NullPointerException naming the first id it misses.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserBowlFollowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView followArrow;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final TextView followNameText;

  @NonNull
  public final TextView followPushStateText;

  @NonNull
  public final RelativeLayout pushContainer;

  private UserBowlFollowBinding(@NonNull FrameLayout rootView, @NonNull ImageView followArrow,
      @NonNull ImageView followImage, @NonNull TextView followNameText,
      @NonNull TextView followPushStateText, @NonNull RelativeLayout pushContainer) {
    this.rootView = rootView;
    this.followArrow = followArrow;
    this.followImage = followImage;
    this.followNameText = followNameText;
    this.followPushStateText = followPushStateText;
    this.pushContainer = pushContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserBowlFollowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves attaching to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_user_bowl_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBowlFollowBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    // Each id is assigned before its lookup, so after a break id names the view that was not
    // found.
    missingId: {
      id = R.id.arrow_iv;
      ImageView followArrow = ViewBindings.findChildViewById(rootView, id);
      if (followArrow == null) {
        break missingId;
      }

      id = R.id.follow_image_iv;
      ImageView followImage = ViewBindings.findChildViewById(rootView, id);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.follow_name_tv;
      TextView followNameText = ViewBindings.findChildViewById(rootView, id);
      if (followNameText == null) {
        break missingId;
      }

      // followNameText and followPushStateText are both TextViews; swapping these ids would still
      // bind without error.
      id = R.id.follow_push_state_tv;
      TextView followPushStateText = ViewBindings.findChildViewById(rootView, id);
      if (followPushStateText == null) {
        break missingId;
      }

      id = R.id.user_follow_push_container_rl;
      RelativeLayout pushContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a FrameLayout, after all five
      // lookups succeed.
      return new UserBowlFollowBinding((FrameLayout) rootView, followArrow, followImage, followNameText, followPushStateText, pushContainer);
    }
    // For example, a missing follow_push_state_tv gives a message ending in
    // id/follow_push_state_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
