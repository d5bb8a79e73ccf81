/*
 * Wraps a FrameLayout root that is already inflated; nothing is inflated here, so bind is the only
 * way to build one, and a root that is not a FrameLayout fails the cast.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FrameBinding((FrameLayout) rootView);
  }
}
