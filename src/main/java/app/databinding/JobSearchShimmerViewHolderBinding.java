/*
 * Wraps the view_holder_job_search_shimmer layout, whose root is a ShimmerFrameLayout, with a
 * typed reference to its single child, vh_js_shimmer_v. inflate builds the tree, attaches it to
 * parent only when asked, and then calls bind, which checks that this one child exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallevia.fishbowl.R;

public final class JobSearchShimmerViewHolderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View vhJsShimmerV;

  private JobSearchShimmerViewHolderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View vhJsShimmerV) {
    this.rootView = rootView;
    this.vhJsShimmerV = vhJsShimmerV;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSearchShimmerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView separately means parent must be
    // non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_job_search_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSearchShimmerViewHolderBinding bind(@NonNull View rootView) {
    // With only one child to find, no running id variable or labeled block is needed; the check
    // and the error message both use R.id.vh_js_shimmer_v directly.
    View vhJsShimmerV = ViewBindings.findChildViewById(rootView, R.id.vh_js_shimmer_v);
    if (vhJsShimmerV == null) {
      String missingId = rootView.getResources().getResourceName(R.id.vh_js_shimmer_v);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ShimmerFrameLayout; any other root type throws a ClassCastException here.
    return new JobSearchShimmerViewHolderBinding((ShimmerFrameLayout) rootView, vhJsShimmerV);
  }
}
