/*
 * Binds a layout whose root is itself a single TextView, so the root and the text field are the
 * same object and no child lookup is done.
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

public final class SeeAllBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private SeeAllBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeAllBinding bind(@NonNull View rootView) {
    // Explicit null check because the root is used directly; casting null alone would not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the root cast again, not a child found by id; a root of another type throws
    // ClassCastException here.
    TextView text = (TextView) rootView;

    return new SeeAllBinding((TextView) rootView, text);
  }
}
