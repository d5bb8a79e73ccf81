/*
 * Binds the filter-name list item, whose layout is a single TextView, so the root and nameText are
 * the same view. inflate builds the view and hands it to bind, which checks for null and casts it
 * without any child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class FilterNameItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView nameText;

  private FilterNameItemBinding(@NonNull TextView root, @NonNull TextView nameText) {
    this.root = root;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static FilterNameItemBinding bind(@NonNull View view) {
    // Rejects a null view with a fixed message, for callers that ignore the annotation.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the text view. A layout whose root is another
    // view type fails here with ClassCastException.
    TextView name_text = (TextView) view;
    return new FilterNameItemBinding((TextView) view, name_text);
  }

  @NonNull
  public static FilterNameItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_filter_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
