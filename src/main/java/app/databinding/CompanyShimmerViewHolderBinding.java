/*
 * Binds a placeholder row made of a RelativeLayout root and three ShimmerFrameLayout views from
 * the shimmer library, found as first_shimmer, second_shimmer and third_shimmer. inflate creates
 * the row, attaches it only when asked, and passes it to bind. bind returns a holder only after
 * all three are found, and otherwise throws with the first missing id.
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

public final class CompanyShimmerViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerFrameLayout firstShimmer;

  @NonNull
  public final ShimmerFrameLayout secondShimmer;

  @NonNull
  public final ShimmerFrameLayout thirdShimmer;

  private CompanyShimmerViewHolderBinding(@NonNull RelativeLayout rootView,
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
  public static CompanyShimmerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the row; calling with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_company_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyShimmerViewHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Checked in order first, second, third: if only third_shimmer is absent, the first two
    // lookups succeed and the message names third_shimmer.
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

      // The cast requires the root to be a RelativeLayout, or bind fails with ClassCastException.
      return new CompanyShimmerViewHolderBinding((RelativeLayout) rootView, firstShimmer,
          secondShimmer, thirdShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
