/*
 * Turns the fragment_explore_events layout into an object with typed references to its root
 * FrameLayout, a RecyclerView and the project's own SwipeRefreshLayout. inflate creates the tree
 * detached, attaches it to parent only on request, and passes it to bind. bind finds both children
 * by id in a fixed order and throws a NullPointerException for the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

public final class ExploreEventsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView feeExploreEventsRv;

  @NonNull
  public final SwipeRefreshLayout feeRefresherSrl;

  private ExploreEventsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView feeExploreEventsRv, @NonNull SwipeRefreshLayout feeRefresherSrl) {
    this.rootView = rootView;
    this.feeExploreEventsRv = feeExploreEventsRv;
    this.feeRefresherSrl = feeRefresherSrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreEventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent's layout parameters
    // apply, and addView below attaches it. A null parent combined with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_explore_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreEventsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The RecyclerView is looked up before the refresher, so when both are missing the error
      // names fee_explore_events_rv.
      id = R.id.fee_explore_events_rv;
      RecyclerView feeExploreEventsRv = ViewBindings.findChildViewById(rootView, id);
      if (feeExploreEventsRv == null) {
        break missingId;
      }

      id = R.id.fee_refresher_srl;
      SwipeRefreshLayout feeRefresherSrl = ViewBindings.findChildViewById(rootView, id);
      if (feeRefresherSrl == null) {
        break missingId;
      }

      return new ExploreEventsFragmentBinding((FrameLayout) rootView, feeExploreEventsRv,
          feeRefresherSrl);
    }
    // Example: if fee_explore_events_rv is found but fee_refresher_srl is not, id still equals
    // R.id.fee_refresher_srl, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
