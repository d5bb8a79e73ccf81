/*
 * Binds a layout whose root is a LinearLayout with no child views exposed, so the binding only
 * carries the root; inflate builds it detached, attaches it to parent on request and wraps it via
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class SeeMoreRoomsHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeeMoreRoomsHorizontalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeMoreRoomsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_see_more_rooms_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeMoreRoomsHorizontalBinding bind(@NonNull View rootView) {
    // Without this, a null root would pass the cast below and yield a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeeMoreRoomsHorizontalBinding((LinearLayout) rootView);
  }
}
