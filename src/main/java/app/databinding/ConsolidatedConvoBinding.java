/*
 * Wraps a layout whose root is a LinearLayout and which exposes no child views. bind only checks
 * for null and casts the root, and both inflate paths funnel into it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;

public final class ConsolidatedConvoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ConsolidatedConvoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsolidatedConvoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when attachToParent is true.
    // In that case parent must be non-null.
    View root = inflater.inflate(R.layout.view_holder_consolidated_convo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsolidatedConvoBinding bind(@NonNull View rootView) {
    // An explicit null check, despite the annotation, so a null root fails with a message naming
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root isn't a LinearLayout.
    return new ConsolidatedConvoBinding((LinearLayout) rootView);
  }
}
