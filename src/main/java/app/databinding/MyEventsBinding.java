/*
 * Binds an events screen rooted in a RelativeLayout, with an event list, its swipe refresher and a
 * view stub for the empty state. The no-parent inflate overload forwards to the full one, which
 * inflates, attaches only on request and calls bind. bind finds the three children and throws on
 * the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

/** View binding for <code>R.layout.activity_my_events</code>.  */
public final class MyEventsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ViewStub emptyStateContainer;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private MyEventsBinding(@NonNull RelativeLayout root, @NonNull ViewStub emptyStateContainer,
      @NonNull RecyclerView eventsList, @NonNull SwipeRefreshLayout refresher) {
    this.root = root;
    this.emptyStateContainer = emptyStateContainer;
    this.eventsList = eventsList;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards null and false, so the returned root is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyEventsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEventsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a_me_empty_state_vs;
      // The stub is kept as found. Inflating it later replaces it in the hierarchy, but this field
      // keeps pointing at the stub.
      ViewStub emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.a_me_my_events_list_rv;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.a_me_refresher_srl;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      // The target type is the SwipeRefreshLayout from ui.customviews. A view under this id that
      // is not that class fails the cast.
      if (refresher == null) {
        break missingId;
      }

      return new MyEventsBinding((RelativeLayout) rootView, emptyStateContainer, eventsList,
          refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
