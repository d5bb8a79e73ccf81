/*
 * Wraps a layout whose LinearLayout root holds one RecyclerView, reached through the recycleView
 * field. inflate creates the tree and passes its root to bind, which finds the list by id or
 * throws with the id's resource name. The one-argument overload inflates with no parent and no
 * attachment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class CountryCodePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  private CountryCodePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created with no parent and is not
    // attached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_country_code_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, R.id.recycleView);
      if (recycleView == null) {
        id = R.id.recycleView;
        break missingId;
      }

      return new CountryCodePickerBinding((LinearLayout) rootView, recycleView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message reads like Missing required view with ID: …:id/recycleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
