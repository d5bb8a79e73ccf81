/*
 * Holds typed references to the compose-message fragment layout, which is a RelativeLayout root
 * with one ComposeView child. inflate builds the view tree from fragment_compose_message and
 * passes it to bind. bind looks up the child by id and returns a binding, or throws with the name
 * of the missing id. Callers use getRoot for the fragment's view and composeContainer to reach the
 * compose widget.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.compose.ComposeView;

public final class ComposeMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeContainer;

  private ComposeMessageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView composeContainer) {
    this.rootView = rootView;
    this.composeContainer = composeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it. Passing false keeps the
    // inflater from attaching, so root is the inflated layout rather than parent. Attaching, if
    // asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_compose_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeMessageFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.compose_view_container_cv;
      ComposeView composeContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      return new ComposeMessageFragmentBinding((RelativeLayout) rootView, composeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
