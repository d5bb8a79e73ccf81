/*
 * Inflates or wraps the activity_more_networking layout, whose root is itself an
 * OrientationAwareRecyclerView. There are no child lookups: bind checks for null, casts the root,
 * and stores it in both rootView and recyclerView. So getRoot and recyclerView return the same
 * object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

public final class MoreNetworkingBinding implements ViewBinding {
  @NonNull
  private final OrientationAwareRecyclerView rootView;

  @NonNull
  public final OrientationAwareRecyclerView recyclerView;

  private MoreNetworkingBinding(@NonNull OrientationAwareRecyclerView rootView,
      @NonNull OrientationAwareRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public OrientationAwareRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreNetworkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreNetworkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_networking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreNetworkingBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is reported explicitly
    // under the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    OrientationAwareRecyclerView recyclerView = (OrientationAwareRecyclerView) rootView;

    return new MoreNetworkingBinding((OrientationAwareRecyclerView) rootView, recyclerView);
  }
}
