/*
 * Binds view_holder_bowl_shimmer, a RelativeLayout root that holds three ShimmerFrameLayout
 * placeholders. inflate builds the tree and bind looks up each shimmer by ID. If any shimmer is
 * missing, bind stops at the first one and throws with its resource name, so a returned binding
 * always holds all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallevia.fishbowl.R;

public final class BowlShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerFrameLayout firstShimmer;

  @NonNull
  public final ShimmerFrameLayout secondShimmer;

  @NonNull
  public final ShimmerFrameLayout thirdShimmer;

  private BowlShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull ShimmerFrameLayout firstShimmer, @NonNull ShimmerFrameLayout secondShimmer,
      @NonNull ShimmerFrameLayout thirdShimmer) {
    this.rootView = rootView;
    this.firstShimmer = firstShimmer;
    this.secondShimmer = secondShimmer;
    this.thirdShimmer = thirdShimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlShimmerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached; it is added by hand only when
    // attachToParent is true, so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.view_holder_bowl_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures: each null result breaks out with id
    // still set to the ID just searched for.
    missingId: {
      id = R.id.first_shimmer;
      ShimmerFrameLayout firstShimmer = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = R.id.second_shimmer;
      ShimmerFrameLayout secondShimmer = ViewBindings.findChildViewById(rootView, id);
      if (secondShimmer == null) {
        break missingId;
      }

      id = R.id.third_shimmer;
      ShimmerFrameLayout thirdShimmer = ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here after all three lookups have passed.
      return new BowlShimmerBinding((RelativeLayout) rootView, firstShimmer, secondShimmer,
          thirdShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
