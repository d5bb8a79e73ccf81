/*
 * Binds the top-filter row, an image beside a name text, to typed fields. inflate creates the row
 * from its layout and calls bind, which finds both children and builds the holder, or throws
 * naming the one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class TopFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterImageIv;

  @NonNull
  public final TextView filterNameTv;

  private TopFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterImageIv,
      @NonNull TextView filterNameTv) {
    this.rootView = rootView;
    this.filterImageIv = filterImageIv;
    this.filterNameTv = filterNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopFilterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout params; addView attaches the row, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_top_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_image_iv;
      ImageView filterImageIv = ViewBindings.findChildViewById(rootView, id);
      if (filterImageIv == null) {
        break missingId;
      }

      // This runs only after the image was found, so when both views are absent the error names
      // filter_image_iv.
      id = R.id.filter_name_tv;
      TextView filterNameTv = ViewBindings.findChildViewById(rootView, id);
      if (filterNameTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here, after
      // both children were found.
      return new TopFilterBinding((LinearLayout) rootView, filterImageIv, filterNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
