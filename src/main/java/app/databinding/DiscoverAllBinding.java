/*
 * Wraps R.layout.fragment_discover_all, whose root is a single ComposeView that serves as both
 * getRoot and composeView. Only the three-argument inflate is offered, and it ends in bind, which
 * just casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;

public final class DiscoverAllBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private DiscoverAllBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverAllBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the ComposeView itself. Attaching with a null parent
    // throws.
    View root = inflater.inflate(R.layout.fragment_discover_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverAllBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    ComposeView composeView = (ComposeView) rootView;

    return new DiscoverAllBinding((ComposeView) rootView, composeView);
  }
}
