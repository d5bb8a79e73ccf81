/*
 * Turns the fragment_user_bowls layout into an object with typed references to its FrameLayout
 * root, a RecyclerView and a ComposeView. inflate builds the tree detached, attaches it to parent
 * when asked, and passes it to bind. bind finds the list first and then the ComposeView, and it
 * throws a NullPointerException naming the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserBowlsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fUbBowlsRv;

  @NonNull
  public final ComposeView scrollButton;

  private UserBowlsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fUbBowlsRv, @NonNull ComposeView scrollButton) {
    this.rootView = rootView;
    this.fUbBowlsRv = fUbBowlsRv;
    this.scrollButton = scrollButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserBowlsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached; addView below attaches it, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_bowls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBowlsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.f_ub_bowls_rv;
      RecyclerView fUbBowlsRv = ViewBindings.findChildViewById(rootView, id);
      if (fUbBowlsRv == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      // bind only checks that the ComposeView exists; no Compose content is set on it here, so the
      // caller has to supply it.
      ComposeView scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and is reached only when both children are present.
      return new UserBowlsFragmentBinding((FrameLayout) rootView, fUbBowlsRv, scrollButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
