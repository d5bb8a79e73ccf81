/*
 * Binds a view-holder layout that consists of a single TextView, exposed both as the root and as
 * headerText. inflate builds it from view_holder_explore_header under the given parent, and bind
 * only casts the root. With no child lookup, the only failures are a null root or a root that is
 * not a TextView.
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

public final class ExploreHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerText;

  private ExploreHeaderViewHolderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_explore_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreHeaderViewHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // headerText and rootView are the same object, so text set through either one is the text
    // shown.
    TextView headerText = (TextView) rootView;

    return new ExploreHeaderViewHolderBinding((TextView) rootView, headerText);
  }
}
