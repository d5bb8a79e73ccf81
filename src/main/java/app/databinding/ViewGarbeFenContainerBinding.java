/*
 * Binds a layout whose LinearLayout root contains one GarbeFenCustomView. inflate builds the
 * view_suggested_bowls_container layout without attaching, optionally adds it to a parent, and
 * passes the root to bind. bind finds the custom view by id or throws naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.GarbeFenCustomView;

public final class ViewGarbeFenContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GarbeFenCustomView garbeFenContainerCv;

  private ViewGarbeFenContainerBinding(@NonNull LinearLayout rootView,
      @NonNull GarbeFenCustomView garbeFenContainerCv) {
    this.rootView = rootView;
    this.garbeFenContainerCv = garbeFenContainerCv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGarbeFenContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates view_suggested_bowls_container, and bind below expects that layout's
    // suggested_bowls_container_cv child to be a GarbeFenCustomView.
    View root = inflater.inflate(R.layout.view_suggested_bowls_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGarbeFenContainerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.suggested_bowls_container_cv;
      // A view with that id but of another type fails this assignment with ClassCastException
      // rather than giving a null result.
      GarbeFenCustomView garbeFenContainerCv = ViewBindings.findChildViewById(rootView, id);
      if (garbeFenContainerCv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewGarbeFenContainerBinding((LinearLayout) rootView,
          garbeFenContainerCv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
