/*
 * Binds the view_holder_user_shimmer layout, whose root must be a RelativeLayout, to its single
 * ShimmerFrameLayout child; inflate builds the tree, and bind resolves that child or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallevia.fishbowl.R;

public final class UserShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private UserShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_user_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserShimmerBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; a null result throws straight away, naming
    // id first_shimmer in the message.
    int id = R.id.first_shimmer;
    ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
    if (shimmerLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The RelativeLayout cast comes after the lookup, so a missing shimmer view is reported before
    // a wrong root type.
    return new UserShimmerBinding((RelativeLayout) rootView, shimmerLayout);
  }
}
