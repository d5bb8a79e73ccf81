/*
 * Binds the member requests activity layout, whose only bound view is its FrameLayout root, so
 * bind does no id lookup and never reads resources. The field frame and getRoot both return that
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class MemberRequestsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private MemberRequestsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRequestsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no layout params to apply, and false keeps addView from
    // running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberRequestsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberRequestsActivityBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the casts below accept null without error and would
    // otherwise pass null into the holder.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any FrameLayout root is accepted; a root of another type fails here with ClassCastException.
    FrameLayout frame = (FrameLayout) rootView;

    return new MemberRequestsActivityBinding((FrameLayout) rootView, frame);
  }
}
