/*
 * Binds the view_holder_rooms_topics_item layout, whose only view is a TextView root, to a typed
 * binding. inflate turns the layout into views and passes the root to bind, which checks it for
 * null and exposes it both as the root and as label.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class RoomsTopicsItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * label is the same TextView as rootView, because bind sets both from the root.
   */
  @NonNull
  public final TextView label;

  private RoomsTopicsItemBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomsTopicsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the TextView root itself; attaching then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_holder_rooms_topics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomsTopicsItemBinding bind(@NonNull View rootView) {
    // The null check is explicit because there is no child lookup that would fail on a missing
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TextView, so a layout with any other root type throws ClassCastException
    // here.
    TextView label = (TextView) rootView;

    return new RoomsTopicsItemBinding((TextView) rootView, label);
  }
}
