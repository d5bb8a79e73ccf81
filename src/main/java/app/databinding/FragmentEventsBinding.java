/*
 * Binds the fragment_events layout: a FrameLayout root holding an events list, a Compose-hosted
 * scroll button and a stub for an empty state. inflate creates the tree unattached, optionally
 * adds it to a parent, and hands it to bind. bind checks the list, the button and the stub in that
 * order and throws naming the first absent id. Otherwise every field refers to views in the one
 * tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  @NonNull
  public final ComposeView scrollButton;

  /**
   * A ViewStub replaces itself in its parent when inflated, so after that this field still refers
   * to the detached stub, not to the inflated empty view.
   */
  @NonNull
  public final ViewStub emptyViewStub;

  private FragmentEventsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView eventsRecyclerView, @NonNull ComposeView scrollButton,
      @NonNull ViewStub emptyViewStub) {
    this.rootView = rootView;
    this.eventsRecyclerView = eventsRecyclerView;
    this.scrollButton = scrollButton;
    this.emptyViewStub = emptyViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    // A true flag with a null parent throws NullPointerException at addView; with false, the
    // caller gets a detached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.f_e_events_rv;
      RecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      ComposeView scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      id = R.id.v_le_empty_view_vs;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentEventsBinding((FrameLayout) rootView, eventsRecyclerView, scrollButton,
          emptyViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
