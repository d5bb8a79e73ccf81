/*
 * Wraps the view_holder_disabled_contact_permission layout, whose root is a DisabledContactView
 * with no child fields, in a binding. inflate turns the layout into views and passes the root to
 * bind, which only checks it and casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DisabledContactView;

public final class DisabledContactBinding implements ViewBinding {
  @NonNull
  private final DisabledContactView rootView;

  private DisabledContactBinding(@NonNull DisabledContactView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DisabledContactView getRoot() {
    return rootView;
  }

  @NonNull
  public static DisabledContactBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_disabled_contact_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisabledContactBinding bind(@NonNull View rootView) {
    // The null check is explicit because this bind has no child lookup that would fail on a
    // missing root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a DisabledContactView; any other view type throws ClassCastException here.
    return new DisabledContactBinding((DisabledContactView) rootView);
  }
}
