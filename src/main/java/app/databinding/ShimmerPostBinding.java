/*
 * Holds typed references to the views of view_holder_shimmer_loading_post: a RelativeLayout
 * containing several ShimmerFrameLayout blocks and a Space. inflate creates the layout, attaches
 * it only on request, and delegates to bind. bind finds each child by id in a fixed order and
 * returns a holder with every field set. If an id has no view, bind throws a NullPointerException
 * naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallevia.fishbowl.R;

public final class ShimmerPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerFrameLayout firstShimmer;

  @NonNull
  public final ShimmerFrameLayout fourthShimmer;

  /**
   * Bound from image_v and typed as ShimmerFrameLayout, so the view under that id must be of that
   * class.
   */
  @NonNull
  public final ShimmerFrameLayout imageShimmer;

  @NonNull
  public final Space space;

  @NonNull
  public final ShimmerFrameLayout thirdShimmer;

  private ShimmerPostBinding(@NonNull RelativeLayout rootView,
      @NonNull ShimmerFrameLayout firstShimmer, @NonNull ShimmerFrameLayout fourthShimmer,
      @NonNull ShimmerFrameLayout imageShimmer, @NonNull Space space,
      @NonNull ShimmerFrameLayout thirdShimmer) {
    this.rootView = rootView;
    this.firstShimmer = firstShimmer;
    this.fourthShimmer = fourthShimmer;
    this.imageShimmer = imageShimmer;
    this.space = space;
    this.thirdShimmer = thirdShimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_shimmer_loading_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The search order is first, fourth, image, space, then third. A layout lacking both image_v
    // and third_shimmer reports R.id.image_v, because the block breaks before third_shimmer is
    // searched.
    missingId: {
      id = R.id.first_shimmer;
      ShimmerFrameLayout firstShimmer = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = R.id.fourth_shimmer;
      ShimmerFrameLayout fourthShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fourthShimmer == null) {
        break missingId;
      }

      id = R.id.image_v;
      ShimmerFrameLayout imageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmer == null) {
        break missingId;
      }

      id = R.id.space;
      // Space is a plain spacer view that draws nothing, but it must still exist under this id or
      // bind fails.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.third_shimmer;
      ShimmerFrameLayout thirdShimmer = ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ShimmerPostBinding((RelativeLayout) rootView, firstShimmer, fourthShimmer,
          imageShimmer, space, thirdShimmer);
    }
    // Only reached on a break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
