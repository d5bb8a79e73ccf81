/*
 * Binds the view_holder_auto_fill layout, whose root is a single TextView. bind does no child
 * lookup: it rejects a null root with NullPointerException and otherwise uses the root for both
 * rootView and textView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class ViewHolderAutoFillBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ViewHolderAutoFillBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderAutoFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_auto_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderAutoFillBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id check is needed because the TextView is the root itself; a root of any other type
    // throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ViewHolderAutoFillBinding((TextView) rootView, textView);
  }
}
